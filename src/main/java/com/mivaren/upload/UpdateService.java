/*
 * Started service that downloads an APK on a background thread into the app's external Downloads
 * folder. Back on the main thread it either opens the system installer or shows a failure toast,
 * and then stops itself. The URL and file name are read from static fields when the service
 * starts, so they must be set before startService. Subclasses reuse download with their own
 * source.
 */
package com.mivaren.upload;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包，完成后打开安装界面
 */
public class UpdateService extends Service {

    public static String apkurl;
    public static String apkName;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        download(apkurl, apkName);
        // With START_NOT_STICKY, the service is not restarted if the process is killed
        // mid-download.
        return START_NOT_STICKY;
    }

    protected void download(final String url, final String name) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // FileOutputStream overwrites any earlier file of the same name.
                final File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
                boolean done = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(apk);
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.close();
                    in.close();
                    // Set only after the full copy, so an exception at any step leaves it false
                    // and the failure branch runs.
                    done = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean success = done;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            install(apk);
                        } else {
                            Toast.makeText(UpdateService.this, "新版本下载失败", Toast.LENGTH_SHORT).show();
                        }
                        // Called on both outcomes, so each start makes exactly one download
                        // attempt.
                        stopSelf();
                    }
                });
            }
        }).start();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
