/*
 * Stand-in for the JPush Android SDK (cn.jpush.android.api), which no registry serves: the push
 * service's alias for this device. setAliasAndTags keeps the alias the app hands over (null leaves it as
 * it was, "" clears it, as the SDK does) and answers through the callback on the main thread: 0 when
 * set, 6003 for an alias the service refuses (over 40 bytes, or characters other than letters, digits,
 * Chinese characters and _!@#$&*+=.|). getAlias() reads back the alias now registered for the device.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;
import java.util.Set;

public class JPushInterface {

    private static String alias;

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        // The answer is decided here at once; the real SDK registers the alias with the push
        // service over the network, so its other failure codes never arise.
        final int result = alias != null && !valid(alias) ? 6003 : 0;
        if (result == 0 && alias != null) {
            synchronized (JPushInterface.class) {
                JPushInterface.alias = alias.length() == 0 ? null : alias;
            }
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(result, alias, tags);
                }
            });
        }
    }

    /** 当前设备登记的别名, 未设置时为 null */
    public static synchronized String getAlias() {
        return alias;
    }

    private static boolean valid(String s) {
        return s.getBytes(Charset.forName("UTF-8")).length <= 40 && s.matches("[\\p{L}\\p{Nd}_!@#$&*+=.|]*");
    }
}
