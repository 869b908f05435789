/*
 * Shows the launch screen: a four-page guide on first launch, otherwise a start image with a
 * three-second skip countdown, then tries automatic login. Every outcome of the start-image
 * request ends in firstLoadJudge, which installs the guide or posts message 1000 or 2000 to
 * handler. handler shows the image and counts down with message 3000 until initAuto runs, which
 * sends the saved credentials and opens HomeActivity or LoginActivity. The flags hasgone,
 * canhandler and cantrans are shared by listeners, handler and callbacks so these paths navigate
 * at most once.
 */
package com.mivaren.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.mivaren.R;
import com.mivaren.adapter.ViewPagerImageAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.LoginBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.mivaren.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.crashreport.BuglyLog;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoActivity extends BaseActivity {

    private static final String TAG = "LogoActivity";

    private static final String PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/test.txt";

    /**
     * Delay in milliseconds between reaching the last guide page and posting message 500.
     */
    private final long SPLASH_LENGTH = 2000;//启动屏时常
    private ViewPager logoViewPager;
    private List<ImageView> mList;
    private ImageView imageView, logoOne, logoTwo, logoThere;
    private Boolean isOnPageChange = true;
    private boolean isSearchClick = false;
    private SharedPreferences sharepreferences;
    private SharedPreferences.Editor editor;
    private ImageView startImg;
    private String Imgurl = null;
    private TextView secondsTxt;
    /**
     * Countdown value shown as the skip label; message 3000 lowers it by one each second until it
     * reaches 0.
     */
    private int seconds = 3;
    /**
     * Set by startToActivity after its first navigation and by onDestroy, so later calls from the
     * countdown, the skip click or network callbacks start nothing.
     */
    private Boolean hasgone = false;//判断是否已经走过  登录跳转Activity方法  防止走多次
    /**
     * Cleared by the skip click; once false, message 3000 stops decrementing and never calls
     * initAuto itself.
     */
    private Boolean canhandler = true;//给秒数增加添加个标志 在点击跳过时候生效 handler的handler.sendEmptyMessageDelayed 该方法是否在执行的标志

    private LoginBean parse;
    private String DEVICE_ID;
    public String url;
    /**
     * Checked on every onResume; request code 18 here is what onRequestPermissionsResult uses to
     * retry reading the device id.
     */
    private static String[] PERMISSION = {Manifest.permission.READ_PHONE_STATE};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        BuglyLog.e(TAG, "oncreate");

        // The "check" file only holds the firstLoad flag; login data lives in the separate
        // "activity_login" file read by getSp.
        sharepreferences = getSharedPreferences("check", Context.MODE_PRIVATE);
        editor = sharepreferences.edit();//判断第一次进入应用的sp对象
        initView();

    }

    private void initView() {

        secondsTxt = (TextView) findViewById(R.id.secondsTxt);
        secondsTxt.setText("跳过" + seconds + "S");
        secondsTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击跳过：停止倒计时，直接进行自动登录判断
                canhandler = false;
                initAuto();
            }
        });

        BuglyLog.i(TAG, "initView");
        startImg = (ImageView) findViewById(R.id.startImg);//用于显示网络图片的ImageView

        // Below Android M these permissions are granted at install time, so no runtime request is
        // made; request code 1000 is not handled in onRequestPermissionsResult beyond the deny
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if((checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) || (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) ){

                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE}, 1000);
            }
        }
        logoViewPager = (ViewPager) findViewById(R.id.logoViewPager);

        // Without a network there is no start image, so Imgurl stays null and firstLoadJudge later
        // picks message 2000.
        if (BabyApplication.checkNetworkAvailable()){

            requestStartImg();
        }else {

            firstLoadJudge();
        }

    }

    private void requestStartImg() {

        BuglyLog.e(TAG,"requestStartImg");

        LecoOkHttpUtil.post()
                .url("http://api.server.example:22066/api/com/StartImage")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                        // A failed request still continues the launch flow, just with no start
                        // image.
                        firstLoadJudge();
                    }

                    @Override
                    public void onResponse(String response) {

                        Log.d(TAG, "onResponse: =======" + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString returns an empty string rather than null when the key is
                            // absent, so a missing key takes the empty branch below and Imgurl
                            // stays null.
                            if (jsonObject.optString("StartImge") != null) {

                                if (!jsonObject.optString("StartImge").equals("")) {

                                    // Imgurl must be set before firstLoadJudge runs, because that
                                    // method and handler read it to choose between message 1000
                                    // and 2000.
                                    Imgurl = Utils.reSetImageURL(jsonObject.optString("StartImge"));

                                    firstLoadJudge();

                                } else {

                                    firstLoadJudge();
                                }
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            firstLoadJudge();
                        }
                    }
                });
    }

    /**
     * The guide branch only sets up the pager; the launch flow continues later from its scroll
     * listener or the click on the last guide image.
     */
    public void firstLoadJudge() {

        BuglyLog.e(TAG, "firstLoadJudge");
        //进行新功能和启动页有无的判断
        boolean firstLoad = sharepreferences.getBoolean("firstLoad", true);
        //如果是第一次进入应用，显示新功能页。  如果不是，进行正常跳转
        if (firstLoad) {

            logoViewPager.setAdapter(new ViewPagerImageAdapter(getResData()));
            logoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    // Fires while the last page (index 3 of the four images) is scrolled;
                    // isOnPageChange is cleared at once, so the delayed message 500 is posted only
                    // once per listener.
                    if (position == mList.size() - 1 && isOnPageChange) {
                        //不能快速刷新
                        setProcessFlag();
                        isSearchClick = true;
                        Logger.e("Wu", "你来了几次了哦 1 ");
                        handler.sendEmptyMessageDelayed(500, SPLASH_LENGTH);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // The flag is committed as soon as the guide is installed, so the guide is not shown
            // again even if the user leaves before finishing it.
            editor.putBoolean("firstLoad", false);
            editor.commit();

        } else {
            if (Imgurl != null && !Imgurl.equals("")) {
                handler.sendEmptyMessage(1000);
            } else {
                handler.sendEmptyMessage(2000);
            }
        }
    }

    /**
     * Precondition: DEVICE_ID is filled by onResume or onRequestPermissionsResult; if neither
     * succeeded it is sent as null.
     */
    private  void initAuto(){
        try {
            if (!BabyApplication.checkNetworkAvailable()){
                startToActivity(LoginActivity.class);
                finish();
                return;
            }
            // Auto-login is attempted only when "wuAuto" holds exactly that marker string; getSp
            // returns "" for a missing key, so a missing marker leads straight to LoginActivity.
            String sp = getSp("wuAuto");
            if (!TextIsEmpty(sp) && sp.equals("自动登录")) {
                String username = getSp("username");
                String password = getSp("password");
                GarbledMHttpClient garbledMHttpClient = new GarbledMHttpClient();
                RequestParams requestParams = new RequestParams();
                requestParams.put("username", username);
                requestParams.put("password", password);
                requestParams.put("mac", DEVICE_ID);
                url = "http://api.server.example:22066/api/user/userlogin";
                garbledMHttpClient.asyncPost(url, requestParams, new GarbledMHttpClient.OnResponseListener() {
                    @Override
                    public void onResponse(String responseInfo) {
                        Logger.e("Wu", "登录Logo界面 = " + responseInfo);
                        // The literal "Error" is the response string checked as a request failure;
                        // it routes to the login screen without parsing.
                        if (!responseInfo.equals("Error")) {
                            Gson gson = new Gson();
                            try {
                                parse = gson.fromJson(responseInfo, LoginBean.class);
                            } catch (JsonSyntaxException e) {
                                startToActivity(LoginActivity.class);
                                finish();
                                return;
                            }
                            if (parse != null) {
                                // Empty saved credentials mean auto-login cannot succeed, so the
                                // "wuAuto" marker is removed and the next launch skips this
                                // request.
                                if (!username.equals("") && !password.equals("")) {
                                    String loginStatus = parse.getLoginStatus();
                                    if (loginStatus.equals("OK")) {
                                        // These static fields on BabyApplication are how the
                                        // logged-in session reaches other screens; for example
                                        // ModifyPasswordActivity reads SchoolId and UserId.
                                        BabyApplication.UserId = parse.getUserId();//用户ID
                                        BabyApplication.userIdData = BabyApplication.UserId;
                                        BabyApplication.UserType = parse.getUserType();//用户类型
                                        BabyApplication.SchoolId = parse.getSchoolId();//学校编号
                                        BabyApplication.SchoolName = parse.getSchoolName();//学校名称
                                        BabyApplication.SchoolDesc = parse.getSchoolDesc();//学校描述
                                        BabyApplication.RoleId = parse.getRoleId();//角色ID
                                        BabyApplication.UserName = parse.getUserName();//用户名
                                        BabyApplication.ClassesCde = parse.getClassesCde().trim();//用户班级编号
                                        BuglyLog.e("TG", "同观账户和密码LoginActivity= " + BabyApplication.ClassesCde);
                                        BabyApplication.ClassName = parse.getClassName();//用户班级描述
                                        BabyApplication.ImageData = parse.getImageData();//家长类型
                                        BabyApplication.HeadMsgPath = parse.getHeadMsgPath();//小孩的照片

                                        BuglyLog.e("Wu", "自动登录成功");
                                        // HomeActivity opens two seconds after a successful login,
                                        // and hasgone still blocks any second navigation during
                                        // that wait.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                startToActivity(HomeActivity.class);
                                                finish();
                                            }
                                        }, 2000);
                                    } else if (loginStatus.equals("NOUSER")) {
                                        Toast.makeText(LogoActivity.this, "未知帐号", Toast.LENGTH_SHORT).show();
                                        startToActivity(LoginActivity.class);
                                        finish();
                                    } else if (loginStatus.equals("ERROR")) {
                                        Toast.makeText(LogoActivity.this, "密码错误请重新登录", Toast.LENGTH_SHORT).show();
                                        startToActivity(LoginActivity.class);
                                        finish();
                                    } else if (loginStatus.equals("NOBINDING")) {

                                        Toast.makeText(LogoActivity.this, "该账号已绑定固定手机", Toast.LENGTH_SHORT).show();
                                        startToActivity(LoginActivity.class);
                                        finish();
                                    } else {
                                        startToActivity(LoginActivity.class);
                                        finish();
                                    }
                                } else {
                                    removeSharedPreference("wuAuto");
                                    startToActivity(LoginActivity.class);
                                    finish();
                                }
                            }
                        } else {
                            startToActivity(LoginActivity.class);
                            finish();
                        }
                    }
                });
            } else {
                startToActivity(LoginActivity.class);
                finish();
            }
        }catch (IllegalStateException e){
            BuglyLog.e("Wu","网络状态不对 = "+e.getMessage());
            Toast.makeText(LogoActivity.this, "您的网络不稳定请稍后重新登录.....", Toast.LENGTH_SHORT).show();
        }catch (NullPointerException e){
            BuglyLog.e("Wu","自动登录空指针异常 = "+e.getMessage());
        }
    }

    /**
     * 获取保存的登录信息
     */
    private String getSp(String name) {
        // Credentials and the auto-login marker share the private "activity_login" file; a missing
        // key yields "".
        return getSharedPreferences("activity_login", MODE_PRIVATE).getString(name, "");
    }
    /**
     * 清除用户登录信息
     *
     * @param name
     */
    private void removeSharedPreference(String name) {
        SharedPreferences.Editor editor = getSharedPreferences("activity_login", MODE_PRIVATE).edit();
        editor.remove(name);
        // apply writes asynchronously, which is enough here because the value is only read again
        // on a later launch.
        editor.apply();
    }

    //引导页资源
    private List<ImageView> getResData() {

        // mList is reassigned here, and onPageScrolled uses its size to find the last page.
        mList = new ArrayList<>();
        mList.add(getImageView(R.mipmap.logo_first));
        mList.add(getImageView(R.mipmap.logo_second));
        mList.add(getImageView(R.mipmap.logo_third));
        final ImageView logo = getImageView(R.mipmap.logo_map_in_phone);
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing cantrans makes any message 500 already queued by onPageScrolled do
                // nothing, so the start screen is shown only once, by the message below.
                cantrans = false;
                if (Imgurl != null && !Imgurl.equals("")) {

                    handler.sendEmptyMessage(1000);
                } else {

                    handler.sendEmptyMessage(2000);
                }
            }
        });
        mList.add(logo);

        return mList;
    }

    //没有网络显示的图片
    private List<ImageView> getResDataTwo() {

        mList = new ArrayList<>();
        ImageView logoN = getImageView(R.mipmap.start_nonet);
        mList.add(logoN);

        return mList;
    }

    private ImageView getImageView(int imageRes) {

        // The imageView field is overwritten on each call, so it ends up holding only the most
        // recently created view, which is the one onDestroy releases.
        imageView = new ImageView(this);
        //给imageView添加源文件
        imageView.setImageResource(imageRes);
        //缩放图片的属性
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        //给imageView设置布局（也可以在XML文件中设置layout_width和layout_height属性）
        imageView.setLayoutParams(new ViewGroup.LayoutParams(300, 300));

        return imageView;
    }

    /**
     * Cleared by the click on the last guide image so the delayed message 500 from the scroll
     * listener is ignored.
     */
    private Boolean cantrans = true;

    /**
     * 处理启动图显示和跳过倒计时，倒计时结束后进行自动登录
     **/
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Sent two seconds after reaching the last guide page; it shows the start screen
                // unless the user already tapped the last image.
                case 500:
                    if (cantrans){

                        if (Imgurl != null && !Imgurl.equals("")) {
                            handler.sendEmptyMessage(1000);
                        } else {
                            handler.sendEmptyMessage(2000);
                        }
                    }
                    break;

                // Message 1000 loads Imgurl into startImg; both 1000 and 2000 start the countdown
                // by posting message 3000 one second later.
                case 1000:  //有网络，有图,显示图

                    Picasso.with(getApplicationContext()).load(Imgurl).into(startImg);
                    startImg.setVisibility(View.VISIBLE);
                    secondsTxt.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(3000, 1000);
                    break;

                case 2000://无网络无图显示的图片

                    // The fallback is set as the background, not as the image source, so no
                    // network load is needed.
                    startImg.setBackgroundResource(R.mipmap.start_nonet);
                    startImg.setVisibility(View.VISIBLE);
                    secondsTxt.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(3000, 1000);
                    break;

                // Trace: seconds 3 becomes 2, 1, then 0 on three messages a second apart, and the
                // third calls initAuto, about four seconds after message 1000 or 2000.
                case 3000://每秒走一次秒数变化，3秒走完，然后自动登录

                    if (canhandler){
                        if (seconds > 0){
                            seconds--;
                            secondsTxt.setText("跳过" + seconds + "S");
                        }
                    }
                    //数字减到0或者3秒走完，进行判断然后跳转
                    if (seconds == 0 && canhandler) {
                        initAuto();
                    } else {
                        handler.sendEmptyMessageDelayed(3000, 1000);
                    }
                    break;
            }
        }
    };

    private Boolean clickhandler = false;

    /***
     * 跳转A activity的代码封装
     *
     * @param activity
     */
    private void startToActivity(Class activity) {

        // initAuto can be reached from both the countdown and the skip click, and several
        // callbacks in it also navigate, so this guard lets only the first call start an activity.
        if (!hasgone) {

            Intent intent = new Intent(LogoActivity.this, activity);
            // Concatenating with "" turns a null DEVICE_ID into the text "null" rather than a null
            // extra.
            intent.putExtra("WuMac",DEVICE_ID+"");
            startActivity(intent);
            hasgone = true;
        }
    }

    /**
     * Sleeps two seconds on its own thread and then sets isOnPageChange back to true, which would
     * re-arm the last-page trigger in onPageScrolled.
     */
    private class TimeThread extends Thread {
        @Override
        public void run() {
            try {
                Thread.sleep(2000);
                Logger.e("Wu", "进去了  001");
                isOnPageChange = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hasgone = true;
        if (imageView != null) {
            Utils.releaseImageViewResouce(imageView);
        }
        // Removes every pending message, including the repeating 3000 countdown and a queued 500,
        // so nothing runs against this finished activity.
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Returning false after finish leaves the key event unconsumed for the base handling.
            LogoActivity.this.finish();

        }
        return false;
    }

    private final static int MSG_SET_ALIAS = 1001;

    /**
     * Synchronized so this write is ordered with the write made by TimeThread on its own thread.
     */
    private synchronized void setProcessFlag() {
        isOnPageChange = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the device id is refreshed each time and permission is asked
        // again while it stays denied.
        if (islacksOfPermission(PERMISSION[0])) {
            ActivityCompat.requestPermissions(this, PERMISSION, 18);
        } else {
            try {
                // getDeviceId throws SecurityException if the permission was revoked; in that case
                // DEVICE_ID keeps its previous value.
                DEVICE_ID = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
                Logger.e("Wu", "deviceId的值Logo1 = " + DEVICE_ID);
            } catch (SecurityException e) {
                Logger.e("Wu", "安全异常  = " + e.getMessage());
                return;
            }

        }
    }

    private boolean islacksOfPermission(String permission) {
        // Before Android M permissions are granted at install time, so this always reports nothing
        // missing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionResult = ContextCompat.checkSelfPermission(this, permission);
            if (permissionResult == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e(TAG, "onRequestPermissionsResult: ==========权限" + grantResults);

        switch (requestCode) {
            case 18: {
                try {
                    DEVICE_ID = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
                    Logger.e("Wu", "deviceId的值Logo2 = " + DEVICE_ID);
                } catch (SecurityException e) {
                    Logger.e("Wu", e.getMessage());
                }
            }
        }
        // Runs for every request code, including 1000 from initView: any single denied permission
        // shows the message and finishes the activity.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(getApplicationContext(), "获取权限失败，程序关闭", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i(TAG, "Set tag and alias success");
                    break;

                case 6002:
                    Log.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    // Error 6002 is treated as a timeout: the alias is sent back through mHandler
                    // after 60 seconds, and because that call reuses this callback, the retry
                    // repeats as long as timeouts continue.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                default:
                    Log.e(TAG, "Failed with errorCode = " + code);
            }
        }
    };

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // Passing null tags sets only the alias carried in msg.obj; the result comes
                    // back to mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
}
