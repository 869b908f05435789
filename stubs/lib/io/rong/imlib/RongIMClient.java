/*
 * Stand-in for the RongCloud IM SDK (io.rong, 2.x API), which no registry serves: the IM client's
 * connection. A token names its user: "rong-<userId>" (the form the backend stand-in issues from
 * SelectRongToken). connect answers on the main thread: onTokenIncorrect for a null, empty or
 * malformed token, otherwise onSuccess(userId), and that user is then the current one.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

public class RongIMClient {

    private static final String TOKEN_PREFIX = "rong-";
    private static final RongIMClient instance = new RongIMClient();
    private String currentUserId;

    public static RongIMClient getInstance() {
        return instance;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // No server is asked here: a token is accepted if it is "rong-" followed by any
                // text, and onError is never called. The RongCloud SDK instead checks the token
                // with its server and reports failures through onError.
                if (token == null || !token.startsWith(TOKEN_PREFIX) || token.length() == TOKEN_PREFIX.length()) {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                String userId = token.substring(TOKEN_PREFIX.length());
                instance.currentUserId = userId;
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }
        });
        return instance;
    }

    /** 已连接的用户 id, 未连接时为 null */
    public String getCurrentUserId() {
        return currentUserId;
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public abstract static class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {

        public abstract void onTokenIncorrect();
    }
}
