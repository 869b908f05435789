/*
 * Builds a one-key share panel that lets the user pick a platform and share a title, link, image
 * and text. The same url is passed to both setTitleUrl and setUrl, so every platform receives one
 * link. The wrapped callback first shows a toast for completion, failure or cancel. It then
 * forwards the same arguments to the caller's listener when one is given. show(context) comes
 * last, after all content and the callback are set.
 */
package com.mitario.mob.share.share;

import android.content.Context;
import android.widget.Toast;

import com.mitario.mob.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.HashMap;

/**
 * 一键分享：列出分享平台，用户选择后分享标题、链接、图片和文字，结果提示后交给调用者
 */
public class ShareAllUtils {

    public static void showShare(final Context context, String title, String url, String imageUrl, String text,
                                 final PlatformActionListener listener) {
        OnekeyShare oks = new OnekeyShare();
        //标题和标题的链接（QQ、QQ空间使用）
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setImageUrl(imageUrl);
        //微信使用的链接
        oks.setUrl(url);
        // The caller's listener is optional: each branch checks it for null, so the toast still
        // appears when no listener is passed.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                Toast.makeText(context, R.string.ssdk_oks_share_completed, Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onComplete(platform, action, res);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                Toast.makeText(context, R.string.ssdk_oks_share_failed, Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onError(platform, action, t);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Toast.makeText(context, R.string.ssdk_oks_share_canceled, Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onCancel(platform, action);
                }
            }
        });
        // Called only after every setter and setCallback have run, so the panel opens with its
        // content and callback in place.
        oks.show(context);
    }
}
