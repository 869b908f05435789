/*
 * Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare), which no registry serves: show()
 * lists the platforms in a dialog; the one the user picks shares the title, titleUrl, text, imageUrl
 * and url set here, and the callback gets its answer. Closing the list shares nothing.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {

    /**
     * A fixed list of five platforms, whereas the real one-key share lists the platforms
     * configured for the app.
     */
    private static final String[] NAMES = {"Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo"};
    private static final String[] LABELS = {"微信好友", "微信朋友圈", "QQ", "QQ空间", "新浪微博"};

    private final HashMap<String, Object> params = new HashMap<>();
    private PlatformActionListener callback;

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(LABELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Platform platform = new Platform(NAMES[which]);
                        platform.setPlatformActionListener(callback);
                        platform.share(params);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
