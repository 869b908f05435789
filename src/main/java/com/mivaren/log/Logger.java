/*
 * Wraps android.util.Log so that every level writes under the one tag "Logger" and puts the
 * caller's tag in brackets at the start of the message.
 */
package com.mivaren.log;

import android.util.Log;

public class Logger {
    /**
     * This is a constant true, so every call logs; for example, d("Main", "ok") writes "[ Main
     * ]ok" under the tag Logger.
     */
    private static final boolean DEBUG = true;
    private static final String TAG = "Logger";

    public static void v(String tag, String msg) {
        if (DEBUG)
            Log.v(TAG, "[ " + tag + " ]" + msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(TAG, "[ " + tag + " ]" + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(TAG, "[ " + tag + " ]" + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(TAG, "[ " + tag + " ]" + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(TAG, "[ " + tag + " ]" + msg);
        }
    }
}
