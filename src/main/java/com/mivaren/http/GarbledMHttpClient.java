/*
 * Sends a form POST on a shared OkHttpClient and hands the listener one string on the main thread.
 * A 2xx reply gives the body decoded as UTF-8; anything else gives "Error". Every path, including
 * a URL that OkHttp rejects, ends in deliver.
 */
package com.mivaren.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步表单POST请求，按UTF-8读取返回内容，结果回到主线程；失败时返回"Error"
 */
public class GarbledMHttpClient {

    /**
     * Static, so every instance shares one connection pool and thread pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public interface OnResponseListener {
        void onResponse(String result);
    }

    public void asyncPost(String url, RequestParams params, final OnResponseListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        // Null params send an empty form body.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        Request request;
        try {
            request = new Request.Builder().url(url).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            deliver(listener, "Error");
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, "Error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status yields "Error" without reading the body; bytes() reads the
                // whole body into memory.
                String result = response.isSuccessful()
                        ? new String(response.body().bytes(), "UTF-8") : "Error";
                response.close();
                deliver(listener, result);
            }
        });
    }

    private static void deliver(final OnResponseListener listener, final String result) {
        // Posting to the main looper lets listeners update views directly.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(result);
            }
        });
    }
}
