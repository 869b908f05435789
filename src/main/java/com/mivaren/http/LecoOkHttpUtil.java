/*
 * Single entry point that returns a fresh okhttputils form POST builder for each request.
 */
package com.mivaren.http;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * okhttputils的POST表单请求入口
 */
public class LecoOkHttpUtil {

    public static PostFormBuilder post() {
        return OkHttpUtils.post();
    }
}
