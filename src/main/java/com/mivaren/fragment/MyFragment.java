/*
 * Shows the signed-in user's profile page: the name and class from BabyApplication's static
 * fields, an avatar and a background image fetched from the server, and rows that open other
 * activities, log out or check for an app update. An avatar change starts at AvatarDialog and
 * comes back through the HomeActivity result listener that onResume registers. It then passes
 * through compressBitmapSize and compressBitmapQuality, which rewrite the chosen image file in
 * place, before setHead uploads it and initHeadImage fetches the picture again. The shared path
 * field carries the image location between these steps, so it must be set before setHead runs. The
 * update check compares the server's version number with the installed one and starts a download
 * service chosen by SDK level.
 */
package com.mivaren.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.activity.AboutUsActivity;
import com.mivaren.activity.AccountFunctionActivity;
import com.mivaren.activity.FeedBackActivity;
import com.mivaren.activity.HomeActivity;
import com.mivaren.activity.LoginActivity;
import com.mivaren.activity.ModifyPasswordActivity;
import com.mivaren.activity.MySetActivity;
import com.mivaren.app.BabyApplication;
import com.mivaren.bean.HeadImageBean;
import com.mivaren.bean.PrincipalMailboxBean;
import com.mivaren.bean.UploadApkBean;
import com.mivaren.dialog.AvatarDialog;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.mivaren.upload.AppUtils;
import com.mivaren.upload.DownLoadService;
import com.mivaren.upload.UpdateService;
import com.mivaren.utilmimu.SystemUtils;
import com.mivaren.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.crashreport.BuglyLog;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import okhttp3.Call;

public class MyFragment extends Fragment {

    private static final String TAG = "MyFragment";
    private View view;
    /**
     * Avatar view: a click opens AvatarDialog, and onResume treats a non-null value as proof that
     * the view has been created.
     */
    private CircleImageView cirMyImageView;

    private LinearLayout accountInquiryLl;

    private LinearLayout accountRechargeLl;

    private RelativeLayout feedbackLl;

    private RelativeLayout my_setRl;

    private TextView dynamicTextView;

    private TextView myActivityTextView;

    private RelativeLayout exitLoginRl;

    private RelativeLayout modifyPasswordRl;

    private TextView nameGardenTextView;

    /**
     * The result listener dismisses this dialog and, for camera results, reads its fileName, so an
     * avatar click must have created it before any result arrives.
     */
    private AvatarDialog avatarDialog; //拍照拆件弹出框

    /**
     * Compared with requestCode in the listener registered by onResume: camera results take the
     * file from avatarDialog, album results take it from the returned Intent's data.
     */
    private static final int RESULT_FROM_CAMERA = 1;//相机返回标识

    private static final int RESULT_FROM_ALBUM = 2;//相册返回标识

    private RelativeLayout aboutUsRl;

    private RelativeLayout versionUpdateRl;

    private ImageView backImg;

    private Bitmap bitmap;

    /**
     * Set only in the camera branch and used there only for logging.
     */
    private String fileName;

    /**
     * Absolute path of the current avatar image, set by the camera branch, setPhotoForNormalSystem
     * or setPhotoForMiuiSystem; setHead reads it again to recompress and upload that same file.
     */
    private String path;

    /**
     * Replaced on every showProgressDialog call, so closeProgressDialog can only cancel the most
     * recent dialog.
     */
    private ProgressDialog progressDialog;


    private TextView uploadText;

    //apk下载地址
    private String downPath;

    /**
     * Row that initView shows only when BabyApplication.UserType equals "3" and hides otherwise.
     */
    private RelativeLayout ArLeftRl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view is assigned before initView because every lookup there goes through it.
        view = inflater.inflate(R.layout.fragment_my, null);
        initView();
        return view;
    }


    /**
     * Binds all rows, fills the name line, sets ArLeftRl's visibility by user type, wires the
     * clicks and then requests the avatar; setListener must run after every lookup because it
     * dereferences each field.
     */
    private void initView() {
        accountInquiryLl = (LinearLayout) view.findViewById(R.id.accountInquiryLl);
        accountRechargeLl = (LinearLayout) view.findViewById(R.id.accountRechargeLl);
        feedbackLl = (RelativeLayout) view.findViewById(R.id.feedbackLl);
        my_setRl = (RelativeLayout) view.findViewById(R.id.my_setRl);
        dynamicTextView = (TextView) view.findViewById(R.id.dynamicTextView);
        myActivityTextView = (TextView) view.findViewById(R.id.myActivityTextView);
        exitLoginRl = (RelativeLayout) view.findViewById(R.id.exitLoginRl);
        modifyPasswordRl = (RelativeLayout) view.findViewById(R.id.modifyPasswordRl);
        cirMyImageView = (CircleImageView) view.findViewById(R.id.cirMyImageView);
        backImg = (ImageView) view.findViewById(R.id.back_img);
        // Loads a local default background; initHeadImage may later replace it with the server's
        // advertise image through Picasso.
        Glide.with(getActivity()).load(R.mipmap.mine).into(backImg);
        nameGardenTextView = (TextView) view.findViewById(R.id.nameGardenTextView);
        // Name and class are joined by two tab characters and read once at view creation, so later
        // changes to the static fields show only when the view is rebuilt.
        nameGardenTextView.setText(BabyApplication.UserName + "\t\t" + BabyApplication.ClassName);
        aboutUsRl = (RelativeLayout) view.findViewById(R.id.aboutUsRl);
        versionUpdateRl = (RelativeLayout) view.findViewById(R.id.versionUpdateRl);
        uploadText = (TextView) view.findViewById(R.id.uploadText);
        ArLeftRl = (RelativeLayout) view.findViewById(R.id.ArLeftRl);
        // The constant is on the left, so a null UserType compares false and the row stays hidden.
        if ("3".equals(BabyApplication.UserType)) {
            ArLeftRl.setVisibility(View.VISIBLE);
        } else {
            ArLeftRl.setVisibility(View.GONE);
        }
        setListener();
        // Runs once per view creation and again after each successful avatar upload.
        initHeadImage();
    }

    private void setListener() {
        accountInquiryLl.setOnClickListener(listener);
        accountRechargeLl.setOnClickListener(listener);
        feedbackLl.setOnClickListener(listener);
        my_setRl.setOnClickListener(listener);
        dynamicTextView.setOnClickListener(listener);
        myActivityTextView.setOnClickListener(listener);
        exitLoginRl.setOnClickListener(listener);
        modifyPasswordRl.setOnClickListener(listener);
        cirMyImageView.setOnClickListener(listener);
        aboutUsRl.setOnClickListener(listener);
        versionUpdateRl.setOnClickListener(listener);
        ArLeftRl.setOnClickListener(listener);
    }


    /**
     * One shared listener switches on the view id; registered ids without a case, such as
     * accountInquiryLl or dynamicTextView, fall through and do nothing.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.feedbackLl:
                    startToActivity(FeedBackActivity.class);
                    break;
                case R.id.my_setRl:
                    startToActivity(MySetActivity.class);
                    break;
                case R.id.exitLoginRl:
                    createOutAlterDialog();
                    break;
                case R.id.modifyPasswordRl:
                    startToActivity(ModifyPasswordActivity.class);
                    break;
                case R.id.cirMyImageView:
                    addAvatarDialog();
                    break;
                case R.id.aboutUsRl:
                    startToActivity(AboutUsActivity.class);
                    break;
                case R.id.versionUpdateRl:
                    initUploadApk();
                    break;
                case R.id.ArLeftRl:

                    // UserType is checked again at click time; any other value shows a toast
                    // instead of opening AccountFunctionActivity.
                    if ("3".equals(BabyApplication.UserType)) {
                        startToActivity(AccountFunctionActivity.class);
                    } else {
                        Toast.makeText(getActivity(),"教师与园长无此功能",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Plain explicit intent with no flags, so the target opens on top of the current activity.
     */
    private void startToActivity(Class activity) {
        Intent intent = new Intent(getActivity(), activity);
        startActivity(intent);
    }


    /**
     * Uses the same "activity_login" preferences file as getSp; apply writes in the background and
     * does not report failure.
     */
    private void removeSharedPreference(String key) {
        SharedPreferences settings = getActivity().getSharedPreferences("activity_login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.apply();
    }


    //提示是否退出登录dialog
    private void createOutAlterDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View contentView = inflater.inflate(R.layout.out_dialog, null);
        alertDialog.setView(contentView);
        View trueRl = contentView.findViewById(R.id.trueRl);
        View cancelRl = contentView.findViewById(R.id.falseRl);

        trueRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSp returns the empty string for a missing key, which TextIsEmpty then treats
                // as empty.
                String wuAuto = getSp("wuAuto");

                // When the stored marker equals the fixed text, the key is removed and
                // LoginActivity is started before the activity-manager call that names it as the
                // target; dismissal comes after both.
                if (!TextIsEmpty(wuAuto) && wuAuto.equals("自动登录")) {
                    Logger.e("Wu", "里面的是撒 = " + wuAuto);
                    removeSharedPreference("wuAuto");
                    startToActivity(LoginActivity.class);
                    ((BabyApplication)getActivity().getApplication()).activityManager.clearAllActivityExceptTarget(LoginActivity.class);
                    alertDialog.dismiss();
                    BuglyLog.e("Wu","缓存wuAuto不为空 退出登录 ");

                } else {
                    // This branch starts no new LoginActivity and only asks the activity manager
                    // to pop everything except LoginActivity.
                    alertDialog.dismiss();
                    ((BabyApplication)getActivity().getApplication()).activityManager.popAllActivityExceptTarget(LoginActivity.class);
                    BuglyLog.e("Wu","缓存wuAuto为空 退出登录 ");
                }
            }
        });

        cancelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Only the two rows close the dialog by touch; taps outside it are ignored.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }


    /**
     * Reads from the "activity_login" file, with the empty string as the default for a missing
     * key.
     */
    private String getSp(String key) {
        SharedPreferences preferences = getActivity().getSharedPreferences("activity_login", Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }


    /**
     * True only for null or zero length; a string of spaces counts as non-empty.
     */
    protected boolean TextIsEmpty(String textString) {
        if (textString == null || "".equals(textString))
            return true;
        else
            return false;
    }

    /**
     * 上传头像拍照的dialog;
     */
    private void addAvatarDialog() {
        // A new dialog is built on each click, and the field keeps it for the result listener.
        avatarDialog = new AvatarDialog(getActivity());
        avatarDialog.setTitle(R.string.am_choice_picture);
        avatarDialog.show();
    }


    //将图片以JPEG格式写入文件
    private void compressBitmapQuality(Bitmap bitmap, String fileName) {
        // A null bitmap is ignored; otherwise the JPEG at quality 100 overwrites whatever the file
        // held, and a FileNotFoundException is printed and skipped.
        if (bitmap != null) {

            try {
                FileOutputStream fos = new FileOutputStream(fileName);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);//，100代表不压缩
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    //等比例压缩某个路径下的图片
    private Bitmap compressBitmapSize(String imgPath, int pixelW, int pixelH) {
        // Two-pass decode: the first pass reads only the dimensions, and the second decodes with a
        // sample size chosen from the larger side. For example, a 1000x800 image with a 200x200
        // limit takes the width branch with inSampleSize 1000/200=5, which the decoder rounds down
        // to a power of two (4), giving 250x200. A 600x1300 image gives 1300/200=6, and a 150x150
        // image keeps the default of 1 and decodes at full size.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;// 只读边,不读内容

        // With inJustDecodeBounds set this returns null and only fills outWidth and outHeight; for
        // an unreadable file these stay negative, both branches are skipped and the second decode
        // also returns null.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, opts);

        int w = opts.outWidth;
        int h = opts.outHeight;

        // Because of >=, a square image over the limit is scaled by width.
        if (w > pixelW && w >= h) {// 如果太宽,则按照宽度来设置压缩倍数
            opts.inSampleSize = w / pixelW;
        } else if (h > pixelH && h > w) {// 如果太高,则按照高度来设置压缩倍数
            opts.inSampleSize = h / pixelH;
        }

        opts.inJustDecodeBounds = false;// 读取图片内容

        bitmap = BitmapFactory.decodeFile(imgPath, opts);// 再次加载到内存中

        return bitmap;
    }


    /**
     * Resolves the gallery Uri to a file path through MediaStore's DATA column and returns early
     * when none is found; otherwise it shrinks and rewrites that file, shows it and uploads it
     * through setHead.
     */
    private void setPhotoForNormalSystem(Intent data) {
        path = getRealPathFromURI(data.getData());
        Logger.e("Wu", "普通手机 = " + path);
        if (path == null) {
            return;
        }
        File file = new File(path);
        Bitmap bm = compressBitmapSize(path, 200, 200);
        if (bm != null) {
            compressBitmapQuality(bm, path);
            Logger.e("Wu", "图片的大小0 = " + bm.getByteCount());
            cirMyImageView.setImageBitmap(bm);
            setHead();
        }


    }


    /**
     * Handles both content and file Uris; for any other scheme path is not reassigned, so whatever
     * it held before is decoded.
     */
    private void setPhotoForMiuiSystem(Intent data) {

        Uri uri = data.getData();
        String scheme = uri.getScheme();

        if ("content".equals(scheme)) {
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            // A null cursor or an empty result returns without touching the avatar; the cursor is
            // closed on both the empty path and after reading.
            Cursor c = getActivity().getContentResolver().query(uri, filePathColumns, null, null, null);
            if (c == null) {
                return;
            }
            if (!c.moveToFirst()) {
                c.close();
                return;
            }
            int columnIndex = c.getColumnIndex(filePathColumns[0]);
            path = c.getString(columnIndex);
            Logger.e("Wu", "小米手机 = " + path);
            c.close();
        } else if ("file".equals(scheme)) {
            path = uri.getPath();
            Logger.e("Wu", "小米手机 = " + path);
        }

        Bitmap bm = compressBitmapSize(path, 200, 200);
        if (bm != null) {
            compressBitmapQuality(bm, path);
            Logger.e("Wu", "图片的大小1 = " + bm.getByteCount());
            cirMyImageView.setImageBitmap(bm);
            setHead();
        }
    }


    //根据uri返回String的String路径
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        if (!cursor.moveToFirst()) {
            return null;
        }
        return cursor.getString(column_index);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (cirMyImageView != null) {
            ((HomeActivity) getActivity()).setOnActivityResultListener(new HomeActivity.onActivityResultListener() {
                @Override
                public void onResultListener(int requestCode, int resultCode, Intent data) {
                    //Fragment里面做的事。。。
                    avatarDialog.dismiss();
                    // RESULT_OK is Activity's static constant reached through the instance;
                    // cancelled results match neither branch and leave the avatar unchanged.
                    if (requestCode == RESULT_FROM_CAMERA && resultCode == getActivity().RESULT_OK) {
                        //调用相机返回图片
                        path = avatarDialog.fileName.getPath();
                        fileName = avatarDialog.fileName.getName();
                        Logger.e("hw", "path = " + path + "//name=" + fileName);
                        Bitmap bm = compressBitmapSize(path, 200, 200);
                        if (bm != null) {
                            compressBitmapQuality(bm, path);
                            Logger.e("Wu", "图片的大小2 = " + bm.getByteCount());
                            setHead();
                            cirMyImageView.setImageBitmap(bm);
                        }


                    } else if (requestCode == RESULT_FROM_ALBUM && resultCode == getActivity().RESULT_OK) {
                        //调用相册返回图片
                        if (SystemUtils.isMIUI()) {
                            setPhotoForMiuiSystem(data);
                        } else {
                            Logger.e("Wu", "回调图片=====" + data.getData());
                            setPhotoForNormalSystem(data);
                        }

                    }
                }
            });
        }
    }

    //头像上传;
    private void setHead() {
        // Runs only with network available: it decodes and rewrites the path file again, then
        // posts schoolId, userId and the file as the "imagePath" part named "head.jpg". A response
        // body other than "Error" is parsed as PrincipalMailboxBean, and LyStatus "OK" shows
        // success and reloads the avatar from the server.
        if (BabyApplication.checkNetworkAvailable()) {
            Bitmap bm = compressBitmapSize(path, 200, 200);
            compressBitmapQuality(bm, path);
            Logger.e("Wu", "图片的大小0 = " + bm.getByteCount());
            LecoOkHttpUtil.post()
                    .url("http://api.example:22066/api/User/UpImage")
                    .addParams("schoolId", BabyApplication.SchoolId)
                    .addParams("userId", BabyApplication.UserId)
                    .addFile("imagePath", "head.jpg",
                            new File(path))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            Logger.e("Wu", "上传头像 = " + response);

                            // A body equal to "Error" is skipped without any toast, and network
                            // errors reach the empty onError.
                            if (!response.equals("Error")) {
                                Gson gson = new Gson();
                                PrincipalMailboxBean mailboxBean = gson.fromJson(response, PrincipalMailboxBean.class);
                                if (mailboxBean.getLyStatus().equals("OK")) {
                                    Toast.makeText(getActivity(), "头像修改成功", Toast.LENGTH_SHORT).show();
                                    initHeadImage();
                                } else {
                                    Toast.makeText(getActivity(), "头像修改失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }

                    });
        }
    }


    /**
     * Replaces any query string with the current time in milliseconds, so Picasso, which caches by
     * URL, fetches an updated image stored at the same server path. For example, "a/b.jpg?v=1"
     * becomes "a/b.jpg?<millis>"; because the check is > 0, a "?" at index 0 is kept and a second
     * one is appended.
     */
    public static String reSetHeadImageURL(String url) {

        int Kind_Index = url.indexOf("?");
        if (Kind_Index > 0) {

            //如果有请求参数 替换
            url = url.substring(0, Kind_Index) + "?" + System.currentTimeMillis();
            return url;
        }

        //如果没有请求参数 新加 一个
        return url + "?" + System.currentTimeMillis();

    }


    //获取头像
    private void initHeadImage() {
        // Posts schoolId and userId; on LyStatus "OK" it loads HeadMsgPath into the avatar and,
        // when AdvertiseImge is non-empty, replaces the Glide default background with it.
        if (BabyApplication.checkNetworkAvailable()) {
            LecoOkHttpUtil.post()
                    .url("http://api.example:22066/api/User/HeadImage")
                    .addParams("schoolId", BabyApplication.SchoolId)
                    .addParams("userId", BabyApplication.UserId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            Logger.e("Wu", "获取头像 = " + response);
                            Log.e("chen", "onResponse: ============" + response);

                            if (!response.equals("Error")) {
                                Gson gson = new Gson();
                                HeadImageBean headImageBean = gson.fromJson(response, HeadImageBean.class);
                                if (headImageBean.getLyStatus().equals("OK")) {
                                    String url = reSetHeadImageURL(headImageBean.getHeadMsgPath());
                                    Picasso.with(getActivity()).load(url).into(cirMyImageView);

                                    String headUrl = headImageBean.getAdvertiseImge();

                                    if (headUrl != null && !headUrl.equals("")){
                                        String headUrl1 = reSetHeadImageURL(headUrl);
                                        Picasso.with(getActivity()).load(headUrl1).into(backImg);
                                    }

                                }
                            }

                        }

                    });
        }
    }


    //检查更新
    private void initUploadApk() {

        // The progress dialog is shown only with network available and is closed first thing in
        // the response. LyStatus "NODATA" ends the check quietly. Otherwise the server's versionNo
        // is compared with the installed versionCode: server 12 against installed 12 reports the
        // latest version, while 13 stores downPath and opens the update dialog.
        if (BabyApplication.checkNetworkAvailable()) {
            showProgressDialog(getActivity(), "检测中");
            GarbledMHttpClient garbledMHttpClient = new GarbledMHttpClient();
            RequestParams requestParams = new RequestParams();
            requestParams.put("schoolId", BabyApplication.SchoolId);
            requestParams.put("userId", BabyApplication.UserId);
            garbledMHttpClient.asyncPost("http://api.example:22066/api/Software/NewMivaRen", requestParams, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String str) {
                    Logger.e("Wu", "获取更新 = " + str);
                    closeProgressDialog();

                    if (!str.equals("Error")) {
                        Gson gson = new Gson();
                        UploadApkBean apkBean = gson.fromJson(str, UploadApkBean.class);
                        if (!apkBean.getLyStatus().equals("NODATA")) {
                            int versionNo = 0;
                            try {
                                versionNo = Integer.valueOf(apkBean.getLyData().getVersionNo());

                                int upgradeVersionCode = AppUtils.getAppInfo(getActivity()).getVersionCode();
                                Logger.e("Wu", "版本号 = " + upgradeVersionCode);
                                if (versionNo <= upgradeVersionCode) {
                                    Toast.makeText(getActivity(), "已是最新版本", Toast.LENGTH_SHORT).show();
                                    uploadText.setText("已是最新版本");
                                } else {
                                    Logger.e("Wu", "进入这里米的");
                                    downPath = apkBean.getLyData().getDownLoadPath();
                                    updateAlterDialog();
                                }
                            } catch (NumberFormatException e) {
                                //版本号数据出错;
                            }
                        }

                    }

                }
            });
        }
    }

    /**
     * Passes the URL and a fixed file name through UpdateService's static fields rather than the
     * Intent, assigning them before startService.
     */
    private void uploadApk(String url) {
        UpdateService.apkurl = url;
        UpdateService.apkName = "app-release.apk";

        //开启下载service
        Intent intent = new Intent(getActivity(), UpdateService.class);
        Logger.e("Wu", "你来这里没得");
        getActivity().startService(new Intent(intent));


    }


    /**
     * Used on SDK level N and above; the URL reaches DownLoadService through its static field, set
     * before the service starts.
     */
    private void uploadApkSeven(String url) {

        DownLoadService.downloadUrl = url;
        //开启下载service
        Intent intent = new Intent(getActivity(), DownLoadService.class);
        Logger.e("Wu", "你来这里没得");
        getActivity().startService(new Intent(intent));

    }


    /**
     * A fresh dialog is built on each call, so the isShowing check is always false and the dialog
     * is always shown; taps outside it are disabled after showing.
     */
    public void showProgressDialog(Context context, String msg) {
        //带进度条的加载对话框
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Safe to call before any dialog exists; it cancels only the most recent one.
     */
    public void closeProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }


    //更新提示dialog
    private void updateAlterDialog() {
        // The confirm row picks DownLoadService on SDK level N and above and UpdateService below
        // it, using the downPath stored just before this dialog was opened.
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View contentView = inflater.inflate(R.layout.update_dialog, null);
        alertDialog.setView(contentView);
        View trueRl = contentView.findViewById(R.id.trueRl);
        View cancelRl = contentView.findViewById(R.id.cancelRl);
        trueRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uploadApkSeven(downPath);
                } else {
                    uploadApk(downPath);
                }
                alertDialog.dismiss();
            }
        });

        cancelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

}
