/*
 * Checked exception that AsyncTaskManager maps to HTTP_ERROR_CODE; the second constructor keeps
 * the underlying cause.
 */
package com.mivaren.rongcloud.server.network.http;

/**
 * 访问应用服务器失败
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
