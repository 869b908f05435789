/*
 * Shows a short toast, and does nothing when either the context or the text is null.
 */
package com.mivaren.rongcloud.server.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class NToast {

    public static void shortToast(Context context, String text) {
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
