/*
 * Shows a local image in an ImageView. It uses the thumbnail path if that file exists, otherwise
 * the source path. The image comes from an LRU memory cache, or is decoded on a two-thread pool
 * and posted back to the main thread. The view's tag holds the last requested path, and a finished
 * decode is only applied while the tag still matches, so a recycled row never ends up showing an
 * older image.
 */
package com.mivaren.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 显示本地图片：有缩略图用缩略图，否则按控件大小缩小原图；后台解码，内存缓存
 */
public class ImageDisplayer {

    private static ImageDisplayer instance;
    //缩略图的边长
    private static final int THUMB_SIZE = 256;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final LruCache<String, Bitmap> cache;

    private ImageDisplayer(Context context) {
        // The cache budget is one eighth of the heap limit in bytes, which matches sizeOf counting
        // each bitmap's byte size. For example, a 256MB limit allows 32MB of bitmaps.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static synchronized ImageDisplayer getInstance(Context context) {
        if (instance == null) {
            instance = new ImageDisplayer(context.getApplicationContext());
        }
        return instance;
    }

    public void displayBmp(final ImageView imageView, final String thumbnailPath, final String sourcePath) {
        // A thumbnail path that is empty or not on disk falls back to sourcePath, which is used
        // without an existence check.
        final String path = isFile(thumbnailPath) ? thumbnailPath : sourcePath;
        if (TextUtils.isEmpty(path)) {
            imageView.setImageBitmap(null);
            return;
        }
        //复用的条目可能还在加载别的图片，用tag记住当前要显示的路径
        imageView.setTag(path);
        Bitmap cached = cache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Cleared first so a reused view does not keep showing its previous image while this one
        // decodes.
        imageView.setImageBitmap(null);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path);
                if (bitmap == null) {
                    // A failed decode is not cached and leaves the view blank.
                    return;
                }
                cache.put(path, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static boolean isFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Keeps doubling the sample while both sides, halved again, would stay at least
        // THUMB_SIZE. For 4000x3000 this gives sample 8, decoded as 500x375; for 300x300 the
        // sample stays 1.
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
