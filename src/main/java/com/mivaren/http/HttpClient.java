/*
 * Keeps the OnRegisterListener signature for callers while forwarding the call and its result
 * unchanged to a new GarbledMHttpClient, so results likewise arrive on the main thread.
 */
package com.mivaren.http;

/**
 * 异步POST请求，由GarbledMHttpClient完成
 */
public class HttpClient {

    public interface OnRegisterListener {
        void onResponse(String result);
    }

    public void asyncPost(String url, RequestParams params, final OnRegisterListener listener) {
        new GarbledMHttpClient().asyncPost(url, params, new GarbledMHttpClient.OnResponseListener() {
            @Override
            public void onResponse(String result) {
                listener.onResponse(result);
            }
        });
    }
}
