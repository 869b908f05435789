/*
 * Collects up to nine images for a class post and keeps them in the static mDataList, which is
 * shown in a grid through ImagePublishAdapter. Tapping the extra cell after the last image opens a
 * popup that either starts the camera or opens an album chooser; tapping an existing image opens a
 * zoom view. The list is restored from shared preferences as JSON in initData, extended by any
 * "image_list" extra, and written back on pause and on instance-state save. Camera results come
 * back through onActivityResult with TAKE_PICTURE and use the file path that takePhoto stored, and
 * the grid is refreshed on every resume.
 */
package com.mivaren.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.mivaren.R;
import com.mivaren.adapter.ImagePublishAdapter;
import com.mivaren.app.BaseActivity;
import com.mivaren.image.ImageBucketChooseActivity;
import com.mivaren.image.ImageZoomActivity;
import com.mivaren.log.Logger;
import com.mivaren.model.ImageItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 班级展示--添加页
 */

public class ClassPresentationAddActivity extends BaseActivity {

    private static final String TAG = "ClassPresentationAddActivity";
    private static final int TAKE_PICTURE = 0x000000;
    private GridView gridViewAdd;
    private ImagePublishAdapter mAdapter;
    /**
     * Static, so it outlives the activity; the same list goes to the adapter, the zoom view and
     * the preference store, and getTempFromPref may replace it with a new list object.
     */
    public static List<ImageItem> mDataList = new ArrayList<ImageItem>();
    /**
     * Set by takePhoto before the camera starts and read in onActivityResult; while it is empty, a
     * camera result is ignored.
     */
    private String path = "";//拍照获取的图片地址

    private RelativeLayout backAddClassPresentationRl;
    private RelativeLayout classPublishTextViewRl;
    private EditText editTextClassContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_presentation_add);

        // initData must run first because getTempFromPref may swap in a new list object, and
        // initView hands whatever mDataList holds at that moment to the adapter.
        initData();
        initView();
    }

    public void initView() {
        backAddClassPresentationRl = (RelativeLayout) findViewById(R.id.backAddClassPresentationRl);
        classPublishTextViewRl = (RelativeLayout) findViewById(R.id.classPublishTextViewRl);
        editTextClassContent = (EditText) findViewById(R.id.editTextClassContent);

        gridViewAdd = (GridView) findViewById(R.id.gridViewAdd);
        // A transparent selector removes the default highlight drawn behind a tapped cell.
        gridViewAdd.setSelector(new ColorDrawable(Color.TRANSPARENT));//设置GridView的点击时的背景色
        mAdapter = new ImagePublishAdapter(ClassPresentationAddActivity.this, mDataList);
        gridViewAdd.setAdapter(mAdapter);

        setListener();
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.backAddClassPresentationRl:
                    finish();
                    break;

            }
        }
    };

    private void setListener() {
        backAddClassPresentationRl.setOnClickListener(listener);
        classPublishTextViewRl.setOnClickListener(listener);

        gridViewAdd.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell at index equal to the image count is treated as the add cell after the
                // images; for example, with three images, position 3 opens the picker popup and
                // positions 0 to 2 open the zoom view.
                if (position == getDataSize()) {
                    new PopupWindows(ClassPresentationAddActivity.this, gridViewAdd);
                } else {

                    Intent intent = new Intent(ClassPresentationAddActivity.this, ImageZoomActivity.class);
                    // The whole list and the tapped index are sent so the zoom view can show every
                    // image, starting at the one tapped.
                    intent.putExtra("image_list",(Serializable)mDataList);
                    intent.putExtra("current_img_position", position);
                    startActivity(intent);
                }
            }
        });

    }

    private void initData() {
        getTempFromPref();
        // Images passed in by the starting intent are appended after those restored from
        // preferences.
        List<ImageItem> lists = (List<ImageItem>)getIntent().getSerializableExtra("image_list");
        if(lists!=null){
            mDataList.addAll(lists);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every return to the front makes items added in onActivityResult, or by
        // other screens through the static list, appear in the grid.
        notifyDataChanged();
    }

    private int getDataSize() {
        return mDataList == null ? 0 : mDataList.size();
    }

    private int getAvailableSize(){
        // Nine images is the limit: with 7 images this returns 2, and with 10 or more it returns 0
        // instead of a negative count.
        int availSize = 9 - mDataList.size();
        if(availSize>=0){
            return availSize;
        }
        return 0;
    }

    public final static int REQUEST_CODE_ASK_CALL_CAMERA = 123;
    /**
     * 拍照获取图片
     **/
    public void takePhoto() {
        // The camera writes the full image to the file given as EXTRA_OUTPUT; naming it by the
        // current time in milliseconds gives each capture its own file in the myimage folder on
        // external storage.
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        File vFile = new File(Environment.getExternalStorageDirectory() +
                "/myimage/", String.valueOf(System.currentTimeMillis())
                + ".jpg");
        Logger.e("Wu", "vFile  = " + vFile);

        // When the file does not exist, its folder is created; when a file of that name already
        // exists, it is deleted so the camera writes a new one.
        if (!vFile.exists()) {
            vFile.getParentFile().mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        // The path is kept in the field because onActivityResult never reads the returned intent
        // and relies on this value.
        path = vFile.getPath();
        Uri uri = Uri.fromFile(vFile);
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        this.startActivityForResult(getImageByCamera, TAKE_PICTURE);
    }


    /**
     * 选择图片PopupWindow
     **/
    public class PopupWindows extends PopupWindow {


        public PopupWindows(Context mContext, View parent) {
            View view = View
                    .inflate(mContext, R.layout.item_popupwindow, null);
            // The whole popup fades in while the button panel slides up from the bottom.
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));

            // The popup covers the whole screen, takes focus and is shown at the bottom of the
            // grid's window as soon as it is constructed.
            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // From Android 6.0 on, the camera permission must be granted at runtime; if it
                    // is missing, the code requests it and returns with the popup still open, so
                    // the user must tap again once permission is granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(ClassPresentationAddActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ClassPresentationAddActivity.this, new String[] {Manifest.permission.CAMERA}, REQUEST_CODE_ASK_CALL_CAMERA);
                            return;
                        }else{
                            takePhoto();
                            PopupWindows.this.dismiss();
                        }

                    } else {
                        takePhoto();
                        PopupWindows.this.dismiss();

                    }
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(ClassPresentationAddActivity.this, ImageBucketChooseActivity.class);
                    // The chooser is told how many more images fit, as computed by
                    // getAvailableSize.
                    intent.putExtra("can_add_image_size", getAvailableSize());
                    startActivity(intent);
                    PopupWindows.this.dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }

    /**
     * 刷新图片
     */
    private void notifyDataChanged() {
        //通知GridView进行更新
        mAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // A photo is added only when fewer than nine images are present, the camera
                // reported RESULT_OK and a path was set; with nine images already, the captured
                // file stays on disk but is not listed.
                if (mDataList.size() < 9 && resultCode == RESULT_OK && !TextUtils.isEmpty(path)) {
                    ImageItem item;
                    item = new ImageItem();
                    item.sourcePath = path;
                    Logger.e("Wu", "多张图片地址 = " + path);
                    mDataList.add(item);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            // The back key closes the activity; onPause then saves the list.
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving here and in onSaveInstanceState writes the current list to preferences whenever
        // the activity leaves the front.
        saveTempToPref();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveTempToPref();
    }

    private void saveTempToPref() {
        SharedPreferences prefs = getSharedPreferences("myApp",MODE_PRIVATE);
        // The list is serialized with fastjson under "pref_temp_images" in the private "myApp"
        // preferences; getTempFromPref parses it back into ImageItem objects.
        String json = JSON.toJSONString(mDataList);
        prefs.edit().putString("pref_temp_images", json).commit();
    }

    private void getTempFromPref() {
        SharedPreferences prefs = getSharedPreferences("myApp",MODE_PRIVATE);
        String json = prefs.getString("pref_temp_images", null);
        if (!TextUtils.isEmpty(json)) {
            // The parsed list replaces mDataList instead of being merged into it; a missing or
            // empty string leaves the current list untouched.
            mDataList = JSON.parseArray(json, ImageItem.class);
        }
    }

    private void removeTempFromPref() {
        SharedPreferences prefs = getSharedPreferences("myApp",MODE_PRIVATE);
        // Deletes the saved list, so the next getTempFromPref leaves mDataList as it is.
        prefs.edit().remove("pref_temp_images").commit();
    }
}
