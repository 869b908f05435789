/*
 * Detects MIUI by reading the system property ro.miui.ui.version.name through reflection on the
 * hidden android.os.SystemProperties.get(key, default), and treats any non-empty value as MIUI.
 */
package com.mivaren.utilmimu;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 系统判断
 */
public class SystemUtils {

    /**
     * 是否是小米的MIUI系统（有MIUI版本号属性）
     */
    public static boolean isMIUI() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            // The property is read with "" as its default, so a device without the property yields
            // an empty string. Any reflection failure is caught below, and in both cases the
            // method returns false.
            String version = (String) get.invoke(null, "ro.miui.ui.version.name", "");
            if (!TextUtils.isEmpty(version)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
