/*
 * Runs OnDataListener.doInBackground on a cached thread pool and posts the outcome to the main
 * thread through one Handler. A state code sorts the outcome: 0 goes to onSuccess. A null result
 * becomes HTTP_NULL_CODE, an HttpException becomes HTTP_ERROR_CODE and any other Exception becomes
 * REQUEST_ERROR_CODE; each of these goes to onFailure with the exception, or null, as the result.
 * One instance is shared per process and holds the application context.
 */
package com.mivaren.rongcloud.server.network.async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mivaren.rongcloud.server.network.http.HttpException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步请求管理：在子线程执行OnDataListener.doInBackground，结果交回主线程
 */
public class AsyncTaskManager {

    //请求失败
    public static final int REQUEST_ERROR_CODE = -999;
    //访问服务器失败
    public static final int HTTP_ERROR_CODE = -200;
    //没有返回数据
    public static final int HTTP_NULL_CODE = -400;

    private static AsyncTaskManager instance;
    private final Context mContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private AsyncTaskManager(Context context) {
        mContext = context;
    }

    public static synchronized AsyncTaskManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context so the singleton never holds an Activity. The context
            // passed to later calls is ignored.
            instance = new AsyncTaskManager(context.getApplicationContext());
        }
        return instance;
    }

    public void request(final int requestCode, final String id, final OnDataListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                int state = 0;
                try {
                    result = listener.doInBackground(requestCode, id);
                    if (result == null) {
                        state = HTTP_NULL_CODE;
                    }
                } catch (HttpException e) {
                    result = e;
                    state = HTTP_ERROR_CODE;
                } catch (Exception e) {
                    result = e;
                    state = REQUEST_ERROR_CODE;
                }
                final Object data = result;
                // Copied into finals so the posted Runnable can read the values on the main
                // thread.
                final int code = state;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            listener.onSuccess(requestCode, data);
                        } else {
                            listener.onFailure(requestCode, code, data);
                        }
                    }
                });
            }
        });
    }
}
