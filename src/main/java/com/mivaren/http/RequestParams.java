/*
 * Ordered form fields. Null keys or values are silently dropped, and a repeated key replaces its
 * value but keeps its first position.
 */
package com.mivaren.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单请求参数
 */
public class RequestParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    Map<String, String> getParams() {
        return params;
    }
}
