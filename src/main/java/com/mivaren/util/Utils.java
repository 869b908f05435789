/*
 * A collection of static helpers: date formatting, labels for the last seven days, view sizing,
 * image downsampling and JPEG writing, and starting the services that download an APK update. Each
 * date helper creates its own SimpleDateFormat per call, using the default locale and time zone.
 * The update helpers pass their parameters to the services only through static fields assigned
 * just before startService, so those assignments must come first.
 */
package com.mivaren.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaren.upload.DownLoadService;
import com.mivaren.upload.UpdateService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 公共工具方法
 */
public class Utils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one. Calendar.SUNDAY is 1, so index 0 pairs with
     * Sunday.
     */
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    //文件大小(字节)
    public static long getFileSize(File file) throws Exception {
        // A missing file throws instead of reporting a size, because File.length() returns 0 for
        // files that don't exist.
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        return file.length();
    }

    /**
     * 重置URL,在地址后追加时间戳参数
     */
    public static String reSetImageURL(String url) {
        int index = url.indexOf("?");
        // The check is index > 0, not >= 0, so a string that begins with "?" keeps its query.
        // Example: "a/b.png?v=1" becomes "a/b.png?<current millis>", which differs on every call.
        if (index > 0) {
            url = url.substring(0, index);
        }
        return url + "?" + System.currentTimeMillis();
    }

    //日期 yyyy-MM-dd
    public static String getDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    //时分 HH:mm
    public static String getDateTimeH(Date date) {
        return new SimpleDateFormat("HH:mm").format(date);
    }

    //按格式返回当前时间
    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    //最近七天的日期，第0个为今天
    public static List<String> getTitles() {
        List<String> titles = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Entry 0 is today, and each step subtracts one day. Calendar rolls months and years, so 1
        // March is followed by the last day of February.
        for (int i = 0; i < 7; i++) {
            titles.add(getDateTime(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return titles;
    }

    //yyyy-MM-dd 是星期几
    public static String getWeek(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(time));
        } catch (ParseException e) {
            return "";
        }
        // DAY_OF_WEEK runs from 1 to 7, mapped here to indexes 0 to 6. Text that doesn't parse as
        // yyyy-MM-dd returns "" before this line is reached.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    //设置控件宽度
    public static void setLinWith(View view, int width) {
        // The view must already have layout params, for example from being inflated into a parent.
        // Setting them again is what triggers a new layout pass.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    //设置控件高度
    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    //等比例压缩某个路径下的图片
    public static Bitmap compressBitmapSize(String imgPath, int pixelW, int pixelH) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;// 只读边,不读内容
        BitmapFactory.decodeFile(imgPath, opts);
        int w = opts.outWidth;
        int h = opts.outHeight;
        // The factor uses integer division on the dominant side. Example: 4000x3000 with pixelW
        // 1000 gives 4. A square image matches neither strict comparison, so it is decoded at full
        // size.
        if (w > pixelW && w > h) {// 如果太宽,则按照宽度来设置压缩倍数
            opts.inSampleSize = w / pixelW;
        } else if (h > pixelH && h > w) {// 如果太高,则按照高度来设置压缩倍数
            opts.inSampleSize = h / pixelH;
        }
        // The same Options object is reused, so the chosen inSampleSize carries over into the real
        // decode.
        opts.inJustDecodeBounds = false;// 读取图片内容
        return BitmapFactory.decodeFile(imgPath, opts);
    }

    //将图片以JPEG格式写入文件
    public static void compressBitmapQuality(Bitmap bitmap, String fileName) {
        if (bitmap != null) {
            try {
                FileOutputStream fos = new FileOutputStream(fileName);
                // Quality 100 is the highest JPEG setting, and any existing file at fileName is
                // overwritten. Failures are only printed, so the caller gets no signal.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //释放ImageView中的图片
    public static void releaseImageViewResouce(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            // Clearing the callback stops the drawable from referring back to this view once it is
            // detached.
            drawable.setCallback(null);
        }
        imageView.setImageDrawable(null);
    }

    //下载新版本(Android 7.0以下)
    public static void uploadApk(String url, Context context) {
        UpdateService.apkurl = url;
        // The file name is fixed, so each download targets the same name.
        UpdateService.apkName = "app-release.apk";
        context.startService(new Intent(context, UpdateService.class));
    }

    //下载新版本(Android 7.0及以上)
    public static void uploadApkSeven(String url, Context context) {
        // Unlike uploadApk, this path sets only the URL before starting the service.
        DownLoadService.downloadUrl = url;
        context.startService(new Intent(context, DownLoadService.class));
    }
}
