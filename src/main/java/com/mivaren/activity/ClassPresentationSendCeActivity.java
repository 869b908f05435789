/*
 * Lets the user write a class presentation post, attach up to nine gallery images and send them as
 * one multipart POST. The picker result fills selectList, which feeds the grid adapter.
 * setImagePath then rebuilds the upload map from each image's compressed path, shrinking any file
 * over 300 KB in place. Publishing requires non-empty text and a non-empty map. On an OK reply it
 * posts a OneEntity on EventBus, clears the picker cache and finishes the activity.
 */
package com.mivaren.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.OneEntity;
import com.mivaren.bean.PrincipalMailboxBean;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.log.Logger;
import com.mivaren.photo.FullyGridLayoutManager;
import com.mivaren.photo.GridImageAdapter;
import com.mivaren.util.Utils;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ClassPresentationSendCeActivity extends BaseActivity{
    private static final String TAG = "ClassPresentationSendCeActivity";

    private EditText editTextClassContent;
    private RelativeLayout classPublishTextViewRl, backAddClassPresentationRl;

    /**
     * Compressed file paths in selection order; setImagePath clears it and refreshAImagePath
     * appends to it.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Upload parts keyed "0.jpg", "1.jpg", … by grid position. It stays null until images are
     * first chosen, and publishing is refused while it is null or empty.
     */
    private Map<String, File> map;
    /**
     * List of the same File objects as map, in the same order, rebuilt together with it.
     */
    private List<File> files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_presentation_send);
        // initView looks views up by id, so it must run after setContentView has inflated the
        // layout.
        initView();
    }

    public void initView() {
        backAddClassPresentationRl = (RelativeLayout) findViewById(R.id.backAddClassPresentationRl);
        classPublishTextViewRl = (RelativeLayout) findViewById(R.id.classPublishTextViewRl);

        editTextClassContent = (EditText) findViewById(R.id.editTextClassContent);

        // The 5 passed to SpaceItemDecoration below is a top offset in pixels.
        recyclerViewAdd = (RecyclerView) findViewById(R.id.recyclerViewAdd);
        //设置RecyclerView间距
        recyclerViewAdd.addItemDecoration(new SpaceItemDecoration(5));

        // Four columns, matching imageSpanCount(4) in the picker so both grids show the same
        // layout.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(ClassPresentationSendCeActivity.this, 4,
                GridLayoutManager.VERTICAL, false);
        recyclerViewAdd.setLayoutManager(manager);
        adapter = new GridImageAdapter(ClassPresentationSendCeActivity.this, onAddPicClickListener);
        // The adapter holds this list reference. onActivityResult replaces selectList with a new
        // list and must call setList again.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerViewAdd.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against a click arriving when nothing is selected.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // Only media type 1 opens the external preview; any other type is ignored.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(ClassPresentationSendCeActivity.this).externalPicturePreview(position,selectList);
                            break;
                    }
                }
            }
        });
        adapter.setDeleteOnClickListener(new GridImageAdapter.DeleteOnClickListener() {
            @Override
            public void clickListener(int position, View v) {
                // -1 is the RecyclerView marker for a view with no adapter position, so nothing is
                // removed then.
                if (position != -1) {
                    selectList.remove(position);
                    adapter.notifyItemRemoved(position);
                    adapter.notifyItemRangeChanged(position, selectList.size());
                    // setImagePath rebuilds every key from the shortened list, so keys stay
                    // contiguous: removing position 1 of three images leaves "0.jpg" and "1.jpg".
                    map.remove(position + ".jpg");
                    setImagePath();
                }
            }
        });

        setListener();
    }

    private GridImageAdapter adapter;
    /**
     * Caps the picker selection and the adapter's grid at the same count.
     */
    private int maxSelectNum = 9;
    private List<LocalMedia> selectList = new ArrayList<>();

    private RecyclerView recyclerViewAdd;

    /**
     * Passing selectList through selectionMedia preselects the current images, so the returned
     * result is the whole selection, not just new additions. Compressed copies are written under
     * getPath().
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(ClassPresentationSendCeActivity.this)
                    .openGallery(PictureMimeType.ofImage())// 图片
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                    .previewImage(true)// 是否可预览图片
                    .isCamera(false)// 是否显示拍照按钮
                    .compress(true)// 是否压缩
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .synOrAsy(true)//同步true或异步false 压缩
                    .compressSavePath(getPath())//压缩图片保存地址
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .selectionMedia(selectList)// 是否传入已选图片
                    .minimumCompressSize(200)// 小于多少kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

    //添加图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Replaces rather than appends, because the picker already returned the full
                    // selection including earlier picks.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    // Rebuilds imagePaths and map from the new list's compressed paths so the
                    // upload matches what the grid shows.
                    setImagePath();
                    break;
            }
        }
    }

    /**
     * 清除缓存
     */
    private void setClear() {
        // Deletes the picker's cache files only once WRITE_EXTERNAL_STORAGE is granted; on denial
        // it shows a toast and deletes nothing.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        boolean mIsHasPermission = aBoolean.booleanValue();
                        if (mIsHasPermission) {
                            PictureFileUtils.deleteCacheDirFile(ClassPresentationSendCeActivity.this);
                        } else {
                            Toast.makeText(ClassPresentationSendCeActivity.this,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Resets both collections, then feeds each compressed path in order. With an empty selection
     * the loop never runs, so map ends empty and publishing is blocked.
     */
    private void setImagePath() {
        imagePaths.clear();
        // 图片全部删除时清空上传集合
        if (map != null) {
            map.clear();
        }
        // Each call to refreshAImagePath rebuilds map over all paths so far, so for n images the
        // earlier files are revisited n−i times. The final pass leaves keys 0 to n−1.
        for (int i = 0; i < selectList.size(); i++) {
            refreshAImagePath(selectList.get(i).getCompressPath());
        }
    }

    /**
     * 设置图片上传集合
     * */
    private void refreshAImagePath(String path) {
        // Appends one path, then builds fresh map and files lists covering every path in
        // imagePaths.
        imagePaths.add(path);
        map = new HashMap<>();

        files = new ArrayList<>();

        for (int i = 0; i < imagePaths.size(); i++) {
            try {
                Logger.i(TAG, "图片大小0 = " + Utils.getFileSize(new File(imagePaths.get(i))) + "好多位置 = " + i);
                // The threshold is 300 × 1024 = 307200 bytes. A file already shrunk below it is
                // skipped when revisited on a later pass.
                if (Utils.getFileSize(new File(imagePaths.get(i))) > 300 * 1024) {
                    Bitmap bit = compressBitmapSize(imagePaths.get(i), 500, 500);
                    // Overwrites the original file at that path with the downscaled JPEG, so the
                    // size logged next reflects the rewrite.
                    compressBitmapQuality(bit, imagePaths.get(i));
                    Logger.i(TAG, "图片大小1 = " + Utils.getFileSize(new File(imagePaths.get(i))) + "好多位置 = " + i);
                }
                File file = new File(imagePaths.get(i));
                files.add(file);
                // The key is the loop index, which equals the image's grid position.
                map.put(i + ".jpg", file);
            } catch (Exception e) {
                // A failing file is left out of map and files, and the loop continues with the
                // next path.
                e.printStackTrace();
            }
        }

        Logger.i(TAG, "图片集合 = " + map);
    }

    /**
     * 压缩bitmap的容量
     * @param bitmap
     * @param path
     */
    private void compressBitmapQuality(Bitmap bitmap, String path) {
        // compressBitmapSize returns null when the file cannot be decoded, and then the file is
        // left untouched.
        if(bitmap != null) {
            try {
                FileOutputStream fos = new FileOutputStream(path);
                // Re-encodes at quality 100, so the size drop comes from the reduced pixel
                // dimensions, not from JPEG quality.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 缩放bitmap
     * @param path
     * @param width
     * @param height
     * @return
     */
    private Bitmap compressBitmapSize(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the dimensions into options without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        //得到图片的宽和高
        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;
        // The ratio is taken on the longer side with integer division; e.g. 1200×900 with a 500
        // limit gives 1200/500 = 2, decoding at 600×450. Images within both limits keep the
        // default sample size. BitmapFactory rounds a non-power-of-two value down to a power of
        // two, so 4000/500 = 8 stays 8, while 3000/500 = 6 becomes 4.
        if(imgWidth > width && imgWidth >= imgHeight) {
            options.inSampleSize = imgWidth/width;
        } else if(imgHeight > height && imgHeight > imgWidth){
            options.inSampleSize = imgHeight/height;
        }
        //将inJustDecodeBounds设置为false并重新解析图片
        options.inJustDecodeBounds = false;
        // The second decode uses the chosen inSampleSize and returns the scaled bitmap, or null on
        // failure.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 获取图片保存地址
     */
    private String getPath() {
        // The same directory is returned whether mkdirs creates it now or it already exists.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backAddClassPresentationRl:
                    finish();
                    break;
                case R.id.classPublishTextViewRl:
                    //发布
                    if (BabyApplication.checkNetworkAvailable()) {
                        String bulletinStr = editTextClassContent.getText().toString();
                        Logger.e("Wu","map  = " + map);
                        // All three conditions must hold: non-empty text, map built and at least
                        // one image. Otherwise a toast is shown and no request is made.
                        if (!bulletinStr.equals("") && map != null && map.size() > 0) {
                            showProgressDialog();
                            // Sends schoolId, userId and the text as form parameters, with every
                            // map entry attached as a file part.
                            LecoOkHttpUtil.post()
                                    .url("http://api.example:22066/api/Classes/Send")
                                    .addParams("schoolId", BabyApplication.SchoolId)
                                    .addParams("userId",  BabyApplication.UserId)
                                    .addParams("msgInfo", bulletinStr)
                                    .addFiles("", map)
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e) {
                                            closeProgressDialog();
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            Logger.i(TAG, "发送班级展示 = " + response);
                                            // The literal body "Error" is treated as failure
                                            // before any JSON parsing is attempted.
                                            if (!response.equals("Error")) {

                                                Gson gson = new Gson();
                                                PrincipalMailboxBean bean = gson.fromJson(response, PrincipalMailboxBean.class);
                                                // Only a lyStatus of "OK" counts as success; any
                                                // other status shows the failure toast.
                                                if (bean.getLyStatus().equals("OK")) {
                                                    closeProgressDialog();
                                                    OneEntity mOneEntity = new OneEntity();
                                                    mOneEntity.content = bean.getLyStatus();
                                                    // Broadcasts the "OK" status so EventBus subscribers
                                                    // elsewhere can react to the new post.
                                                    EventBus.getDefault().post(mOneEntity);
                                                    Toast.makeText(ClassPresentationSendCeActivity.this, "发送成功", Toast.LENGTH_SHORT).show();

                                                    // setClear asks for permission asynchronously, so
                                                    // the cache deletion may finish after this activity
                                                    // has already closed.
                                                    setClear();
                                                    finish();
                                                } else {
                                                    closeProgressDialog();
                                                    Toast.makeText(ClassPresentationSendCeActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                closeProgressDialog();
                                                Toast.makeText(ClassPresentationSendCeActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    });
                        } else {
                            Toast.makeText(ClassPresentationSendCeActivity.this, "发送的内容或图片不能空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Without network no request is made; this only dismisses any open
                        // progress dialog.
                        closeProgressDialog();
                    }
                    break;
            }
        }
    };

    private void setListener() {
        backAddClassPresentationRl.setOnClickListener(listener);
        classPublishTextViewRl.setOnClickListener(listener);
    }

    /**
     * Item decoration that adds a top offset to every child except adapter position 0.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        public SpaceItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // In the four-column grid, items 1–3 on the first row still get the offset; only item
            // 0 is excluded.
            if (parent.getChildPosition(view) != 0)
                outRect.top = space;
        }
    }

    // 检查权限，未授权时申请权限
    public boolean checkPermissions(Activity context, String permissions, int requestCode) {
        // Below API 23 permissions are granted at install time, so the method returns true without
        // checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, permissions) != PackageManager.PERMISSION_GRANTED) {
                // Returns false right after starting the request; the outcome arrives later in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(context, new String[]{permissions}, requestCode);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0 is handled. An empty grantResults array, as when the request is
        // interrupted, counts as a denial and shows the same toast.
        if (requestCode == 0 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, "您没有同意该权限，无法使用该功能", Toast.LENGTH_SHORT).show();
        }
    }
}
