/*
 * Decodes a local image file at a reduced size relative to the screen, and frees the bitmap an
 * ImageView holds. getScaledDrawable decodes the file twice: first for its dimensions only, then
 * for pixels using a sample factor derived from the Activity's display metrics. cleanImageView is
 * the matching release step: it detaches the drawable before recycling its bitmap, so the view is
 * never left holding a recycled bitmap.
 */
package com.mivaren.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

/**
 * 按屏幕大小缩放本地图片，以及释放ImageView占用的图片
 */
public class PictureUtils {

    public static BitmapDrawable getScaledDrawable(Activity activity, String path) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float destWidth = metrics.widthPixels;
        float destHeight = metrics.heightPixels;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only decode fills outWidth and outHeight without allocating pixels. If the
        // file can't be read, the second decode returns null and so does this method.
        BitmapFactory.decodeFile(path, options);
        float srcWidth = options.outWidth;
        float srcHeight = options.outHeight;

        int inSampleSize = 1;
        if (srcHeight > destHeight || srcWidth > destWidth) {
            if (srcWidth > srcHeight) {
                // The factor comes from the short side, compared against the matching screen
                // dimension. Example: a 4000x3000 source on a 1080x1920 screen is wider than tall,
                // so the factor is round(3000/1920) = round(1.56) = 2.
                inSampleSize = Math.round(srcHeight / destHeight);
            } else {
                inSampleSize = Math.round(srcWidth / destWidth);
            }
        }
        // A fresh Options object is used so that inJustDecodeBounds is false again for the real
        // decode.
        options = new BitmapFactory.Options();
        // The rounding can yield 0, for example round(500/1920) for a 3000x500 panorama, so the
        // factor is clamped to at least 1.
        options.inSampleSize = Math.max(inSampleSize, 1);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(activity.getResources(), bitmap);
    }

    public static void cleanImageView(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        // The drawable is detached before its bitmap is recycled, so the view never draws a
        // recycled bitmap.
        imageView.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
