/*
 * Lets a user edit the recipe text for one meal of a school, optionally attach a photo, and send
 * it to the recipes server. On creation it reads the meal name and code from the launching Intent.
 * It then fetches that meal's template asynchronously into parse, which fills the text box and the
 * preview image. Publishing needs parse to have arrived. With no new photo, the text goes to
 * UpdateReq through GarbledMHttpClient; otherwise the text, the template fields and the photo file
 * go to ReqSend as a multipart post. The photo path comes back through onActivityResult from the
 * camera or the album, and is shrunk first when it exceeds 300 KB.
 */
package com.mivaren.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.BabyRecipesMealTypeDataBean;
import com.mivaren.bean.PrincipalMailboxBean;
import com.mivaren.dialog.AvatarDialog;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.mivaren.util.Utils;
import com.mivaren.utilmimu.SystemUtils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

/**
 * Screen state lives in fields. path is the one link between picking a photo in onActivityResult
 * and choosing the upload branch in the publish click, and parse links the template request to
 * both send requests.
 */
public class BabyRecipesReleaseActivity extends BaseActivity {

    private static final String TAG = "BabyRecipesReleaseActivity";
    //编辑的菜名
    private TextView releaseNameTextView;
    //添加的图片
    private ImageView addImageViewBabyRecipes;
    //编辑的输入的内容
    private EditText editTextBabyRecipesContent;
    //返回布局
    private RelativeLayout backReleaseBabyRecipesRl;
    //发布的布局
    private RelativeLayout publishReleaseTextViewRl;
    //添加图片的布局
    private RelativeLayout imageReleaseRl;

    //网络请求
    private String urlBabyRecipesReleaseItem, urlBabyRecipesReleaseSend;
    private Boolean isClickOn = true;
    //食谱模板数据
    private BabyRecipesMealTypeDataBean parse;
    //编辑食谱的内容
    private String varietyDesc;
    //编辑食谱的餐名
    private String mealName;
    //编辑食谱的餐编号
    private String mealCode;


    //编辑图片的路径
    private String path;
    //定义编辑食谱增加图片的Dialog
    private AvatarDialog avatarDialog;
    //传回来的图片的名称
    private String fileName;
    /**
     * Request codes compared in onActivityResult to tell a camera result from an album result.
     */
    private static final int RESULT_FROM_CAMERA = 1;
    private static final int RESULT_FROM_ALBUM = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_recipes_release);
        initView();
    }

    /**
     * Views are bound before saveData because it writes the meal name into releaseNameTextView.
     * saveData must also run before initBabyRecipesReleaseItem, since the template request posts
     * mealCode and would otherwise send null.
     */
    private void initView() {
        backReleaseBabyRecipesRl = (RelativeLayout) findViewById(R.id.backReleaseBabyRecipesRl);
        publishReleaseTextViewRl = (RelativeLayout) findViewById(R.id.publishReleaseTextViewRl);
        imageReleaseRl = (RelativeLayout) findViewById(R.id.imageReleaseRl);
        editTextBabyRecipesContent = (EditText) findViewById(R.id.editTextBabyRecipesContent);
        releaseNameTextView = (TextView) findViewById(R.id.releaseNameTextView);
        addImageViewBabyRecipes = (ImageView) findViewById(R.id.addImageViewBabyRecipes);


        //读取传入的餐名和餐编号
        saveData();
        initBabyRecipesReleaseItem();
        setListener();
    }

    //读取传入的餐名和餐编号
    private void saveData() {
        //获取编辑界面发过来的数据
        Intent intent = getIntent();
        // When the extras are absent, getStringExtra returns null, so mealName and mealCode stay
        // null and the template request carries a null meal code.
        if (intent != null) {
            //餐的名称
            mealName = intent.getStringExtra("Wu");
            //餐的编号
            mealCode = intent.getStringExtra("Wu1");
            Logger.i(TAG, "餐名传过来没 = " + mealCode);
            releaseNameTextView.setText(mealName);
        }

    }

    private void setListener() {
        //监听返回
        backReleaseBabyRecipesRl.setOnClickListener(listener);
        //监听发布
        publishReleaseTextViewRl.setOnClickListener(listener);
        //监听添加图片
        imageReleaseRl.setOnClickListener(listener);
    }

    /**
     * One listener is shared by the back, publish and add-image layouts and dispatches on the
     * clicked view's id; a click on any other view does nothing.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.backReleaseBabyRecipesRl:
                    finish();
                    break;
                case R.id.publishReleaseTextViewRl:
                    Logger.i(TAG, "path = " + path);
                    //食谱模板还没拿到，无法发送
                    if (parse == null) {
                        Toast.makeText(BabyRecipesReleaseActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // path is only set when a camera or album result arrives, so null means no
                    // photo was chosen on this screen. That case sends a text-only update through
                    // initCommit; otherwise the photo is uploaded with the text.
                    if (path == null) {
                        initCommit();
                    } else {
                        // When the network is unavailable, nothing is sent and no message is
                        // shown.
                        if (BabyApplication.checkNetworkAvailable()) {
                            varietyDesc = editTextBabyRecipesContent.getText().toString();
                            // Only the exact empty string is rejected, so text made only of spaces
                            // is still sent.
                            if (!varietyDesc.equals("")) {
                                urlBabyRecipesReleaseSend = "http://www.recipes-server.example:22066/api/Recipes/ReqSend";
                                showProgressDialog();
                                // tempId and varietyImagePath come from the template, which
                                // replaced nulls with "" when it arrived, so these two parameters
                                // are never null here.
                                LecoOkHttpUtil.post().url(urlBabyRecipesReleaseSend)
                                        .addParams("varietyDesc", varietyDesc)
                                        .addParams("tempId", parse.getTempId())
                                        .addParams("mealCode", mealCode)
                                        .addParams("schoolId", BabyApplication.SchoolId)
                                        .addParams("varietyImagePath", parse.getVarietyImagePath())
                                        .addFile("", "BabyRecipes.jpg", new File(path))
                                        .build()
                                        .execute(new StringCallback() {
                                            // Closes the progress dialog opened at the start of
                                            // this request, so a network failure does not leave it
                                            // spinning.
                                            @Override
                                            public void onError(Call call, Exception e) {
                                                closeProgressDialog();
                                                Toast.makeText(BabyRecipesReleaseActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                Logger.i(TAG, "编辑食谱 = " + response);
                                                // The literal body "Error" is checked before
                                                // parsing, so it is never fed to Gson. Any other
                                                // body is parsed as PrincipalMailboxBean, and only a
                                                // lyStatus of "OK" counts as success and closes the
                                                // screen.
                                                if (!response.equals("Error")) {
                                                    Gson gson = new Gson();
                                                    PrincipalMailboxBean dataBean = gson.fromJson(response, PrincipalMailboxBean.class);
                                                    if (dataBean.getLyStatus().equals("OK")) {
                                                        closeProgressDialog();
                                                        Toast.makeText(BabyRecipesReleaseActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                                        finish();
                                                    } else {
                                                        closeProgressDialog();
                                                        Toast.makeText(BabyRecipesReleaseActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    closeProgressDialog();
                                                    Toast.makeText(BabyRecipesReleaseActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });

                            } else {
                                Toast.makeText(BabyRecipesReleaseActivity.this, "发送的内容不能为空", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            closeProgressDialog();
                        }
                    }

                    break;
                case R.id.imageReleaseRl:
                    addAvatarDialog();
                    break;
            }


        }
    };

    //获取食谱模板
    private void initBabyRecipesReleaseItem() {
        // The template is requested only when the network is available; otherwise parse stays null
        // and every later publish tap just shows the failure toast.
        if (BabyApplication.checkNetworkAvailable()) {
            urlBabyRecipesReleaseItem = "http://www.recipes-server.example:22066/api/Recipes/MealTypeData";
            GarbledMHttpClient garbledMHttpClient = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            params.put("schoolId", BabyApplication.SchoolId);
            params.put("mealCode", mealCode);
            garbledMHttpClient.asyncPost(urlBabyRecipesReleaseItem, params, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String response) {
                    Logger.i(TAG, "获取食谱模板 = " + response);
                    // On an "Error" body parse stays null, with the same effect as having no
                    // network.
                    if (!response.equals("Error")) {
                        Gson gson = new Gson();

                        parse = gson.fromJson(response, BabyRecipesMealTypeDataBean.class);
                        // Pre-fills the box with the server's current description, so the user
                        // edits the existing text rather than starting empty.
                        editTextBabyRecipesContent.setText(parse.getVarietyDesc());

                        // A null tempId becomes "" so both send requests can pass it as a
                        // parameter.
                        if (parse.getTempId() == null) {
                            parse.setTempId("");
                        }
                        // Three cases: a null image path becomes "" and shows the add-image
                        // placeholder; a non-empty path is loaded from the server by Picasso; an
                        // empty string leaves the view as it is.
                        if (parse.getVarietyImagePath() == null) {
                            parse.setVarietyImagePath("");
                            addImageViewBabyRecipes.setImageResource(R.mipmap.parenting_add_image);
                        } else {
                            if (!parse.getVarietyImagePath().equals("")) {
                                Picasso.with(BabyRecipesReleaseActivity.this).load(parse.getVarietyImagePath()).into(addImageViewBabyRecipes);
                            }
                        }

                    }
                }
            });

        }
    }

    //编辑食谱
    private void initCommit() {
        // Sends only tempId and the edited text, so any image already on the template is left
        // unchanged. It is reached only after the publish click has checked that parse is
        // non-null.
        if (BabyApplication.checkNetworkAvailable()) {
            urlBabyRecipesReleaseSend = "http://www.recipes-server.example:22066/api/Recipes/UpdateReq";
            varietyDesc = editTextBabyRecipesContent.getText().toString();
            if (!varietyDesc.equals("")) {
                GarbledMHttpClient garbledMHttpClient = new GarbledMHttpClient();
                RequestParams params = new RequestParams();

                params.put("tempId", parse.getTempId());
                params.put("varietyDesc", varietyDesc);
                garbledMHttpClient.asyncPost(urlBabyRecipesReleaseSend, params, new GarbledMHttpClient.OnResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        Logger.i(TAG, "编辑食谱的  ==" + response);
                        if (!response.equals("Error")) {
                            Gson gson = new Gson();

                            PrincipalMailboxBean dataBean = gson.fromJson(response, PrincipalMailboxBean.class);
                            if (dataBean.getLyStatus().equals("OK")) {
                                closeProgressDialog();
                                Toast.makeText(BabyRecipesReleaseActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                closeProgressDialog();
                                Toast.makeText(BabyRecipesReleaseActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(BabyRecipesReleaseActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                // Same empty-text rule as the upload branch, checked before any request is built.
                Toast.makeText(BabyRecipesReleaseActivity.this, "发送的内容不能为空", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //编辑食谱增加图片
    private void addAvatarDialog() {
        // A new dialog is created on each tap and kept in a field, because
        // onRequestPermissionsResult calls its callCamera and onActivityResult reads its fileName.
        avatarDialog = new AvatarDialog(this);
        avatarDialog.setTitle(R.string.am_choice_picture);
        avatarDialog.show();
    }

    /**
     * 权限申请结果，允许后调用相机
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1000 is handled here. Each entry is checked in turn, so callCamera
        // runs once for every granted permission, and the toast appears once for every denied one.
        if (requestCode == 1000) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    //调用相机
                    Logger.e("Wu", "进来没有0 ");
                    try {
                        // The NullPointerException is caught for the case where avatarDialog is
                        // null, for example after the activity was recreated.
                        avatarDialog.callCamera();
                    } catch (NullPointerException e) {
                        Logger.e("Wu", "宝宝食谱发布拍照空指针异常 = " + e.getMessage());
                    }
                } else {
                    Logger.e("Wu", "进来没有1 ");
                    Toast.makeText(BabyRecipesReleaseActivity.this, "无权限", Toast.LENGTH_SHORT).show();
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 解析各种手机系统点击回来的图片路径
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //界面被系统重建过时avatarDialog为空，拍照的文件也随之不知道了
        if (avatarDialog != null) {
            avatarDialog.dismiss();
        }
        // The camera branch also needs avatarDialog, because the captured file's location is known
        // only through its fileName.
        if (requestCode == RESULT_FROM_CAMERA && resultCode == RESULT_OK && avatarDialog != null) {

            //拍摄图片
            path = avatarDialog.fileName.getPath();
            fileName = avatarDialog.fileName.getName();

            Logger.i("hw", "path = " + path + "//name=" + fileName);

            try {
                // The threshold is 300 * 1024 = 307200 bytes. A 2 MB photo is decoded with a 500,
                // 500 bound and re-encoded over the same file, so path stays the camera file. A
                // 200 KB photo is decoded unchanged just for the preview.
                if (Utils.getFileSize(new File(path)) > 300 * 1024) {
                    Bitmap photo = Utils.compressBitmapSize(path, 500, 500);
                    Utils.compressBitmapQuality(photo, path);
                    Logger.i(TAG, "RESULT_FROM_CAMERA 图片大小 = " + Utils.getFileSize(new File(path)));
                    addImageViewBabyRecipes.setImageBitmap(photo);
                } else {
                    Bitmap photo = BitmapFactory.decodeFile(path);
                    addImageViewBabyRecipes.setImageBitmap(photo);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == RESULT_FROM_ALBUM && resultCode == RESULT_OK) {
            //相册

            if (SystemUtils.isMIUI()) {
                setPhotoForMiuiSystem(data);
            } else {
                setPhotoForNormalSystem(data);
            }
        }
    }

    /**
     * 普通手机的适配
     */
    private void setPhotoForNormalSystem(Intent data) {
        //普通手机

        path = getRealPathFromURI(data.getData());


        Logger.i(TAG, "普通手机 = " + path);

        // Any failure to read or decode the file is printed and leaves the preview unchanged, but
        // path keeps the resolved value.
        try {
            Logger.i(TAG, "普通手机 图片大小 = " + Utils.getFileSize(new File(path)));

            if (Utils.getFileSize(new File(path)) > 300 * 1024) {
                //大于300k的图片进行转换成500*500像素，写到缓存目录，不改动相册里的原图
                Bitmap photo = Utils.compressBitmapSize(path, 500, 500);
                // The cache file has a fixed name, so each new large pick overwrites the previous
                // compressed copy. From here on, path points at the copy instead of the album
                // file.
                path = new File(getCacheDir(), "BabyRecipes.jpg").getPath();
                Utils.compressBitmapQuality(photo, path);
                addImageViewBabyRecipes.setImageBitmap(photo);
            } else {
                Bitmap photo = BitmapFactory.decodeFile(path);
                addImageViewBabyRecipes.setImageBitmap(photo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 小米手机的适配
     */
    private void setPhotoForMiuiSystem(Intent data) {
        //小米手机
        Uri uri = data.getData();
        // A content Uri is resolved through the MediaStore DATA column, and a file Uri uses its
        // own path. Any other scheme leaves path at its previous value, which may be null or an
        // earlier photo.
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            android.database.Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            path = cursor.getString(columnIndex);

            Logger.i(TAG, "小米手机 = " + path);

            // The cursor is closed after its single row has been read, since this query is not a
            // managed one.
            cursor.close();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
            Logger.i(TAG, "小米手机 = " + path);
        }
        // Same 300 KB rule as the other album branch, which also writes large images to the cache
        // copy.
        try {
            if (Utils.getFileSize(new File(path)) > 300 * 1024) {
                //大于300k的图片进行转换成500*500像素，写到缓存目录，不改动相册里的原图
                Bitmap photo = Utils.compressBitmapSize(path, 500, 500);
                path = new File(getCacheDir(), "BabyRecipes.jpg").getPath();
                Utils.compressBitmapQuality(photo, path);
                Logger.i(TAG, "小米手机 图片大小 = " + Utils.getFileSize(new File(path)));
                addImageViewBabyRecipes.setImageBitmap(photo);
            } else {
                Bitmap photo = BitmapFactory.decodeFile(path);
                addImageViewBabyRecipes.setImageBitmap(photo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //本地路径
    public String getRealPathFromURI(Uri contentURI) {
        // managedQuery ties the cursor to the activity's lifecycle, so it is not closed here.
        // getColumnIndexOrThrow throws if the DATA column is missing, and the value comes from the
        // first row only.
        Cursor cursor = managedQuery(contentURI, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    //物理返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen directly, without asking for confirmation. false is
        // returned for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
