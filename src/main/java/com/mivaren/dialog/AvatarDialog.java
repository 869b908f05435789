/*
 * Lets the user pick a photo source and starts the matching system screen through the host
 * Activity, so every result is delivered to that Activity rather than to this dialog. The camera
 * branch relies on state kept here. callCamera stores the target file in the public fileName field
 * before launching, and the host reads it when the result comes back. Each call overwrites
 * fileName, so it always refers to the most recent capture.
 */
package com.mivaren.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.mivaren.R;

import java.io.File;

/**
 * 选择头像/图片的对话框：拍照（请求码1）或从相册选择（请求码2），结果回到Activity的onActivityResult。
 * 没有相机权限时先申请（请求码1000），Activity在onRequestPermissionsResult里再调用callCamera()。
 */
public class AvatarDialog extends Dialog {

    private static final int RESULT_FROM_CAMERA = 1;
    private static final int RESULT_FROM_ALBUM = 2;
    private static final int REQUEST_CAMERA_PERMISSION = 1000;

    private Activity activity;
    //拍照保存的文件
    public File fileName;

    public AvatarDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_avatar);
        findViewById(R.id.avatarCameraTextView).setOnClickListener(listener);
        findViewById(R.id.avatarAlbumTextView).setOnClickListener(listener);
        findViewById(R.id.avatarCancelTextView).setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.avatarCameraTextView:
                    // The permission result goes to the Activity, not the dialog, so this tap does
                    // nothing more until the host calls callCamera.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                    } else {
                        callCamera();
                    }
                    break;
                case R.id.avatarAlbumTextView:
                    callAlbum();
                    break;
                case R.id.avatarCancelTextView:
                    dismiss();
                    break;
            }
        }
    };

    /**
     * 调用相机，照片写到fileName
     */
    public void callCamera() {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // A millisecond timestamp gives each capture its own file name, so consecutive photos do
        // not overwrite each other.
        fileName = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The authority string must match the FileProvider declared for the app, or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(activity, "com.mivaren.fileprovider", fileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write into the content uri it is handed.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, RESULT_FROM_CAMERA);
    }

    /**
     * 调用相册
     */
    private void callAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, RESULT_FROM_ALBUM);
    }
}
