/*
 * Reuses UpdateService's download and install flow, with the static downloadUrl and a fixed file
 * name.
 */
package com.mivaren.upload;

import android.content.Intent;

/**
 * Android 7.0及以上下载新版本安装包
 */
public class DownLoadService extends UpdateService {

    public static String downloadUrl;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        download(downloadUrl, "app-release.apk");
        return START_NOT_STICKY;
    }
}
