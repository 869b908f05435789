/*
 * Static helpers for the camera screens: creating the capture directory and checking connectivity.
 */
package com.mivaren.yuanjian.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

/**
 * 摄像头播放用到的工具
 */
public class ToolUtils {

    /**
     * 创建目录（截图、录像保存的位置）
     */
    public static boolean mkDirs(Context context, String path) {
        File dir = new File(path);
        // True if the directory already exists or mkdirs created it along with its parents; false
        // if the path is a file or creation fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
