/*
 * Thin, lazily created singleton over LocalBroadcastManager, so broadcasts stay inside the app
 * process. It holds no state of its own; each call looks up the LocalBroadcastManager for the
 * given context.
 */
package com.mivaren.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 应用内广播（列表刷新通知等）
 */
public class BroadCastManager {

    private static BroadCastManager broadCastManager;

    public static synchronized BroadCastManager getInstance() {
        if (broadCastManager == null) {
            broadCastManager = new BroadCastManager();
        }
        return broadCastManager;
    }

    public void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    /**
     * A receiver must be unregistered with the same instance it was registered with, or it stays
     * registered.
     */
    public void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public void sendBroadCast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
