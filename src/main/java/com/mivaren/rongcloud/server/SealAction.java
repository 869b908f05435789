/*
 * Only stores the Context given to its constructor in a final field.
 */
package com.mivaren.rongcloud.server;

import android.content.Context;

/**
 * 融云相关的应用服务器接口
 */
public class SealAction {

    private final Context mContext;

    public SealAction(Context context) {
        mContext = context;
    }
}
