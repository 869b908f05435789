/*
 * The return value of doInBackground decides the path: a non-null value goes to onSuccess, while
 * null or a thrown exception goes to onFailure with a negative state.
 */
package com.mivaren.rongcloud.server.network.async;

import com.mivaren.rongcloud.server.network.http.HttpException;

/**
 * 异步请求的回调：doInBackground在子线程执行，onSuccess/onFailure回到主线程
 */
public interface OnDataListener {

    Object doInBackground(int requestCode, String id) throws HttpException;

    void onSuccess(int requestCode, Object result);

    void onFailure(int requestCode, int state, Object result);
}
