/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: only the members the app
 * calls. Requests are handed on to real OkHttp 3; callbacks arrive on the main thread.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static final OkHttpClient client = new OkHttpClient();

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }
}
