/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib), whose served releases do not match the
 * app's calls: the gallery screen. The device's gallery is the folder DCIM on external storage
 * (Environment.getExternalStoragePublicDirectory(DIRECTORY_DCIM)): started for a result, it takes the
 * already chosen files that still exist, then the image files of that folder (.jpg .jpeg .png .gif
 * .webp .bmp, by name), up to the maximum; with fewer than the minimum it answers RESULT_CANCELED,
 * otherwise RESULT_OK with the list (compressed first when asked: files over the minimum size are
 * re-encoded as JPEG into compressSavePath, or the external cache folder). Started with a list to
 * preview, it shows the image at the given position full screen until tapped.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PictureSelectorActivity extends Activity {

    static final String EXTRA_RESULT = "extra_result_media";
    static final String EXTRA_PREVIEW = "previewSelectList";
    static final String EXTRA_POSITION = "position";
    static final String EXTRA_MIME_TYPE = "mimeType";
    static final String EXTRA_MAX = "maxSelectNum";
    static final String EXTRA_MIN = "minSelectNum";
    static final String EXTRA_SELECTED = "selectionMedia";
    static final String EXTRA_COMPRESS = "compress";
    static final String EXTRA_COMPRESS_PATH = "compressSavePath";
    static final String EXTRA_COMPRESS_MIN_KB = "minimumCompressSize";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        List<LocalMedia> preview = (List<LocalMedia>) in.getSerializableExtra(EXTRA_PREVIEW);
        if (preview != null) {
            showPreview(preview, in.getIntExtra(EXTRA_POSITION, 0));
            return;
        }
        int max = in.getIntExtra(EXTRA_MAX, 9);
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        List<LocalMedia> selected = (List<LocalMedia>) in.getSerializableExtra(EXTRA_SELECTED);
        if (selected != null) {
            for (LocalMedia m : selected) {
                if (chosen.size() < max && new File(m.getPath()).isFile() && !paths.contains(m.getPath())) {
                    chosen.add(new LocalMedia(m.getPath(), m.getPictureType(), m.getMimeType()));
                    paths.add(m.getPath());
                }
            }
        }
        // Only files directly in DCIM are listed, not those in its subfolders, and they are sorted
        // by path, whereas PictureSelector reads the device's images from MediaStore and lets the
        // user choose among them.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        if (files != null && in.getIntExtra(EXTRA_MIME_TYPE, PictureMimeType.ofImage()) != 2) {
            Arrays.sort(files);
            for (File f : files) {
                String type = imageType(f);
                if (chosen.size() < max && type != null && !paths.contains(f.getAbsolutePath())) {
                    chosen.add(new LocalMedia(f.getAbsolutePath(), type, PictureMimeType.ofImage()));
                    paths.add(f.getAbsolutePath());
                }
            }
        }
        if (chosen.isEmpty() || chosen.size() < in.getIntExtra(EXTRA_MIN, 0)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (in.getBooleanExtra(EXTRA_COMPRESS, false)) {
            String path = in.getStringExtra(EXTRA_COMPRESS_PATH);
            File dir = path != null ? new File(path) : getExternalCacheDir();
            for (LocalMedia m : chosen) {
                compress(m, dir, in.getIntExtra(EXTRA_COMPRESS_MIN_KB, 100));
            }
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, chosen);
        setResult(RESULT_OK, data);
        finish();
    }

    private static String imageType(File f) {
        String name = f.getName().toLowerCase(Locale.US);
        if (!f.isFile() || name.lastIndexOf('.') < 0) {
            return null;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1);
        if (ext.equals("jpg") || ext.equals("jpeg")) {
            return "image/jpeg";
        }
        return Arrays.asList("png", "gif", "webp", "bmp").contains(ext) ? "image/" + ext : null;
    }

    private static void compress(LocalMedia m, File dir, int minimumKb) {
        File src = new File(m.getPath());
        m.setCompressPath(m.getPath());
        m.setCompressed(true);
        if (src.length() <= minimumKb * 1024L || dir == null) {
            return;
        }
        Bitmap bitmap = decode(m.getPath());
        if (bitmap == null) {
            return;
        }
        dir.mkdirs();
        String name = src.getName();
        File out = new File(dir, name.substring(0, name.lastIndexOf('.')) + "_compress.jpg");
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(out);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os)) {
                m.setCompressPath(out.getAbsolutePath());
            }
        } catch (IOException e) {
            // 压缩失败时仍用原图
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // 忽略
                }
            }
        }
    }

    private static Bitmap decode(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // 忽略
                }
            }
        }
    }

    private void showPreview(List<LocalMedia> medias, int position) {
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (position >= 0 && position < medias.size()) {
            LocalMedia m = medias.get(position);
            image.setImageBitmap(decode(m.getCompressPath() != null ? m.getCompressPath() : m.getPath()));
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(image);
    }
}
