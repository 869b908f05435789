/*
 * Stand-in for ShareSDK (cn.sharesdk.framework, MobSDK), which no registry serves: one share platform
 * (Wechat, WechatMoments, QQ, QZone, SinaWeibo). share(params) answers its listener on the main thread
 * as the platform would: onError when there is nothing to share (no title, text, url or image),
 * otherwise onComplete(ACTION_SHARE) with what was shared.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(HashMap<String, Object> params) {
        final PlatformActionListener l = listener;
        final HashMap<String, Object> shared = new HashMap<>(params);
        // Nothing is sent anywhere: the answer comes from the params alone, whereas the real
        // ShareSDK platform hands the content to the platform's app or service.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                boolean empty = true;
                for (String key : new String[]{"title", "text", "url", "titleUrl", "imageUrl"}) {
                    Object v = shared.get(key);
                    if (v != null && v.toString().length() > 0) {
                        empty = false;
                    }
                }
                if (empty) {
                    l.onError(Platform.this, ACTION_SHARE, new Throwable("分享内容为空"));
                } else {
                    l.onComplete(Platform.this, ACTION_SHARE, shared);
                }
            }
        });
    }

    @Override
    public String toString() {
        return name;
    }
}
