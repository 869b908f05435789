/*
 * Drives the login screen: it fills the username and password fields from the private preferences
 * file "activity_login", then posts the entered credentials and a device identifier through
 * GarbledMHttpClient. The reply's status is routed through mHandler to show toasts. On an "OK"
 * status the reply's user and school fields are copied into static fields of BabyApplication and
 * into the same preferences file, HomeActivity is started, and a JPush alias is set to the device
 * identifier. The identifier comes from the launching intent's "WuMac" extra or, when that is
 * null, from TelephonyManager once READ_PHONE_STATE is granted. An isChecked gate, reopened by a
 * one-second thread, throttles repeated login taps.
 */
package com.mivaren.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.mivaren.R;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.LoginBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.bugly.crashreport.BuglyLog;

import java.util.Set;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    /**
     * 控件实例化
     */
    //网络请求的url
    public String url;
    //设置极光别名的消息
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Gate for the login button. setProcessFlag sets it false when a login starts and TimeThread
     * sets it back to true about one second later, so a tap within that second starts no second
     * request.
     */
    private Boolean isChecked=true;
    //sp判断是否从搜索过来的
    private boolean isSearchClick=false;
    //标识当前有些登陆是否关闭当前的页面
    public static Boolean isOpen=false;
    /**
     * Holds the last status string from the login reply. Only "OK", "NOUSER", "ERROR" and
     * "NOBINDING" lead to a specific action; any other value just closes the progress dialog.
     */
    public String currentState;
    public EditText et_mUsername;
    public EditText et_mPassword;
    private Button loginImmediatelyButton;
    private CheckBox cb_login_remenber,cb_login_auto;
    private TextView forgetPasswordTextView;
    // 声明Log打印标签
    private static final String TAG = "LoginActivity";
    //穿过来的macms地址
    private String DEVICE_ID;
    //6.0之后动态申请的系统权限
    private static String[] PERMISSION = {Manifest.permission.READ_PHONE_STATE};
    private String userType ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        // Reset to false in onDestroy.
        isOpen=true;
    }

    /**
     * 控件初始化:用户名，密码，立即登录，忘记密码超链接
     */
    private void initView() {
        // The extra is read here, before onResume runs, so onResume and the permission callback
        // only query TelephonyManager when the launcher supplied no value.
        Intent intent=getIntent();
        if(intent!=null){
            DEVICE_ID = intent.getStringExtra("WuMac");
        }
        et_mUsername = (EditText) findViewById(R.id.et_login_username);
        et_mPassword = (EditText) findViewById(R.id.et_login_password);
        loginImmediatelyButton = (Button) findViewById(R.id.loginImmediatelyButton);
        cb_login_remenber = (CheckBox) findViewById(R.id.cb_login_remenber);
        // All views are looked up before initUserInformation fills them and setListener attaches
        // handlers, since both dereference these fields.
        cb_login_auto=(CheckBox) findViewById(R.id.cb_login_auto);
        //忘记密码
        forgetPasswordTextView = (TextView) findViewById(R.id.forgetPasswordTextView);
        //通过账户密码保存里面的账号信息
        initUserInformation();
        //设置监听
        setListener();
    }

    /**
     * 控件监听
     */
    private void setListener() {
        //监听点击登录按钮
        loginImmediatelyButton.setOnClickListener(listener);
        // Only the remember box gets checkedChangeListener here, so the listener's cb_login_auto
        // branch is not reached through this registration.
        cb_login_remenber.setOnCheckedChangeListener(checkedChangeListener);
        //跳转到修改密码的界面
        forgetPasswordTextView.setOnClickListener(listener);
    }

    /**
     * 启动跳转页面方法
     *
     * @param activityClass 需要到达的clAss页面
     */
    private void startToActivity(Class activityClass) {
        // Starts the target without finishing this activity; the back-key handler is what closes
        // activities.
        startActivity(new Intent(this, activityClass));
    }

    /**
     * 设置登录操作
     */
    private void setLogin() {
        // Without a network, the dialog opened by the click handler is closed and no request is
        // sent; this method shows no message for that case.
        if(!BabyApplication.checkNetworkAvailable()){
            closeProgressDialog();
            return;
        }
      String username = et_mUsername.getText().toString();
       String password = et_mPassword.getText().toString();
       // The emptiness check uses the raw text while the click handler saves trimmed values, so a
       // field holding only spaces passes here and is posted untrimmed.
       if(!username.equals("")&&!password.equals("")){
           // 创建请求管线对象
          GarbledMHttpClient client = new GarbledMHttpClient();
           // 设置请求参数
           RequestParams params = new RequestParams();
           params.put("username", username);
          params.put("password", password);
           //设置deviceid
           params.put("mac",DEVICE_ID);
           Logger.e("Wu","deviceId的值Logo3 = "+DEVICE_ID);
          url = "http://www.mivaren-api.example:22066/api/user/userlogin";
           // 发送异步post请求
           client.asyncPost(url, params, new GarbledMHttpClient.OnResponseListener() {
               @Override
              public void onResponse(String response) {
                   Logger.i("LoginActivity", "登录界面" + response);
                   // A body equal to "Error" is handled as a network failure; any other body is
                   // parsed as LoginBean JSON.
                   if (!response.equals("Error")) {
                      Gson gson = new Gson();
                       try {
                           LoginBean logins = gson.fromJson(response, LoginBean.class);
                           //判断接口是否有数据
                          if (logins != null) {
                               currentState = logins.getLoginStatus();
                               if (currentState != null && currentState.equals("OK")) {
                                    // Message what=1 only shows the success toast; the rest of the
                                    // success work runs right here in the callback.
                                    Message message = mHandler.obtainMessage(1);
                                   message.what = 1;
                                  mHandler.sendMessage(message);
                                   BuglyLog.i("LoginActivity", "登录成功 ");
                                   // The user id is copied into both UserId and userIdData and
                                   // persisted, so it can later be read back from
                                   // "activity_login".
                                   BabyApplication.UserId = logins.getUserId().trim();
                                   BabyApplication.userIdData = BabyApplication.UserId;
                                   // 保存UserId
                                   saveSp("UserId", logins.getUserId().trim());
                                   // 保存UserType
                                   if (logins.getUserType() != null && !logins.getUserType().trim().equals("")) {
                                       BabyApplication.UserType = logins.getUserType().trim();
                                       saveSp("UserType", logins.getUserType().trim());
                                   }
                                   BabyApplication.SchoolId = logins.getSchoolId().trim();
                                   BabyApplication.SchoolName = logins.getSchoolName().trim();
                                   BabyApplication.SchoolDesc = logins.getSchoolDesc().trim();
                                   BabyApplication.RoleId = logins.getRoleId().trim();
                                   BabyApplication.UserName = logins.getUserName().trim();
                                   BabyApplication.ClassesCde = logins.getClassesCde().trim();
                                   BabyApplication.ClassName = logins.getClassName().trim();
                                   BabyApplication.ImageData = logins.getImageData();
                                   String headImag = logins.getHeadMsgPath();
                                   // reSetHeadImageURL is called twice, here and for the saved
                                   // copy, each time with its own timestamp. The static path and
                                   // the stored path can therefore differ in their query part.
                                   BabyApplication.HeadMsgPath = reSetHeadImageURL(headImag);
                                   // 保存SchoolId
                                   saveSp("SchoolId", logins.getSchoolId().trim());
                                   // 保存SchoolName
                                   saveSp("SchoolName", logins.getSchoolName().trim());
                                   // 保存SchoolDesc
                                   saveSp("SchoolDesc", logins.getSchoolDesc().trim());
                                   // 保存RoleId
                                   saveSp("RoleId", logins.getRoleId().trim());
                                   // 保存UserName
                                   saveSp("UserName", logins.getUserName().trim());
                                   // 保存ClassesCde
                                   saveSp("ClassesCde", logins.getClassesCde().trim());
                                   // 保存ClassName
                                   saveSp("ClassName", logins.getClassName().trim());
                                   // 更新头像地址
                                   saveSp("HeadMsgPath", reSetHeadImageURL(headImag));
                                   closeProgressDialog();
                                   // HomeActivity is started before the alias message is queued.
                                   // MSG_SET_ALIAS carries DEVICE_ID as msg.obj, and mHandler
                                   // later passes it to JPush.
                                   startToActivity(HomeActivity.class);
                                   /*用户登录成功之后再次调用极光推送
                                    * 设置别名
                                    */
                                   mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, DEVICE_ID));
                               } else if (currentState != null && currentState.equals("NOUSER")) {
                                   // NOUSER, ERROR and NOBINDING map to what values 2, 3 and 4.
                                   // Those handler cases close the dialog themselves before
                                   // showing their toast.
                                   Message message = mHandler.obtainMessage(2);
                                   message.what = 2;
                                   mHandler.sendMessage(message);
                               } else if (currentState != null && currentState.equals("ERROR")) {
                                   Message message = mHandler.obtainMessage(3);
                                   message.what = 3;
                                   mHandler.sendMessage(message);
                               } else if (currentState != null && currentState.equals("NOBINDING")) {
                                   Message message = mHandler.obtainMessage(4);
                                   message.what = 4;
                                   mHandler.sendMessage(message);
                               } else {
                                   // Any other status, including null, closes the dialog without
                                   // feedback.
                                   closeProgressDialog();
                               }
                           }
                        } catch (IllegalStateException | JsonSyntaxException e) {
                           // 解析抛出异常
                           BuglyLog.i("LoginActivity", "网络状态不对 = "+e.getMessage());
                           // Reached when Gson rejects the body as malformed JSON or as the wrong
                           // shape for LoginBean; the dialog is closed and the user is asked to
                           // retry.
                           closeProgressDialog();
                           Toast.makeText(LoginActivity.this, "您的网络不稳定请稍后重新登录.....", Toast.LENGTH_SHORT).show();
                       }
                   } else {
                       closeProgressDialog();
                       Toast.makeText(LoginActivity.this, "网络故障请稍候.....", Toast.LENGTH_SHORT).show();
                   }

              }
          });
       }else{
           // Closes the dialog the click handler opened before calling setLogin.
           closeProgressDialog();
           Toast.makeText(LoginActivity.this,"账号或密码不能为空",Toast.LENGTH_SHORT).show();
       }
    }

    /**
     * 当Activity销毁的时候设置当前的标志变量为false
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isOpen = false;
    }

    /**
     * 登录点击监听事件
     */
    private View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.loginImmediatelyButton:
                    //点击按钮登录
                    if(!et_mUsername.getText().toString().equals("")&&!et_mPassword.getText().toString().equals("")) {
                        if(cb_login_remenber.isChecked()){
                            // CompoundButton dispatches a change callback only when the state
                            // actually changes, so setting the current state fires no listener.
                            cb_login_remenber.setChecked(true);
                        saveSp("username",et_mUsername.getText().toString().trim());
                        saveSp("password",et_mPassword.getText().toString().trim());
                        if (cb_login_auto.isChecked()) {
                            // 设置选中状态
                            cb_login_auto.setChecked(true);
                            // Auto-login is recorded as the presence of the "wuAuto" key;
                            // unchecking the box removes it in the else branch.
                            saveSp("wuAuto", "自动登录");
                            saveSp("username",et_mUsername.getText().toString().trim());
                            saveSp("password",et_mPassword.getText().toString().trim());
                        } else {
                            // 移除数据
                            removeSharedPreference("wuAuto");
                             cb_login_auto.setChecked(false);
                        }
                        }else{
                            // Unchecking remember clears both stored credentials, so on the next
                            // launch initUserInformation leaves the fields empty.
                            cb_login_remenber.setChecked(false);
                            removeSharedPreference("username");
                            removeSharedPreference("password");
                        }
                    }
                    // Example: a tap at t=0 closes the gate, and a second tap at t=0.5s skips this
                    // block. After TimeThread's 1000 ms sleep the gate reopens, whether or not the
                    // response has arrived.
                    if(isChecked){
                        showProgressDialog();
                        //设置标记为false，避免在点击继续点击按钮
                        setProcessFlag();
                        isSearchClick=true;
                        setLogin();
                        // The timer starts after setLogin has queued the request, and it releases
                        // the gate after a fixed second.
                        new TimeThread().start();
                    }
                    break;
                case R.id.forgetPasswordTextView:
                    //点击按钮忘记密码
                    startToActivity(ForgetPasswordActivity.class);
                    break;
            }
        }
    };
    /**
     * 记住密码的监听事件
     */
    private CheckBox.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Switches on the view id so one listener instance can serve both boxes.
            switch (buttonView.getId()) {
                case R.id.cb_login_remenber:
                    if(isChecked){
                        // Checking the box saves the current fields only if both are non-empty;
                        // unchecking always removes both keys.
                        if(!et_mUsername.getText().toString().equals("")&&!et_mPassword.getText().toString().equals("")) {
                            saveSp("username",et_mUsername.getText().toString().trim());
                            saveSp("password",et_mPassword.getText().toString().trim());
                        }
                     }else {
                        removeSharedPreference("username");
                       removeSharedPreference("password");
                    }
                    break;
                case R.id.cb_login_auto:
                    if(isChecked){
                        if(!et_mUsername.getText().toString().equals("")&&!et_mPassword.getText().toString().equals("")) {
                            saveSp("username",et_mUsername.getText().toString().trim());
                            saveSp("password",et_mPassword.getText().toString().trim());
                        }
                    }else {
                        // Unchecking auto-login also removes the stored username and password, the
                        // same as unchecking remember.
                        removeSharedPreference("username");
                        removeSharedPreference("password");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 保存数据
     *
     * @param key   key
     * @param value 值
     */
    private void saveSp(String key, String value) {
        // saveSp, getSp and removeSharedPreference all share the private file "activity_login".
        // apply updates the in-memory values at once and writes to disk in the background.
        SharedPreferences sp = getSharedPreferences("activity_login", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 获取数据
     *
     * @param key key
     * @return 返回string
     */
    private String getSp(String key) {
        SharedPreferences sp = getSharedPreferences("activity_login", MODE_PRIVATE);
        // A missing key yields an empty string rather than null.
        return sp.getString(key, "");
    }

    /**
     * 移除数据
     *
     * @param key key
     */
    private void removeSharedPreference(String key) {
        SharedPreferences sp = getSharedPreferences("activity_login", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // 移除数据
        editor.remove(key);
        editor.apply();
    }

    /**
     * sp初始化数据
     */
    private void initUserInformation() {
        String username = getSp("username");
        String password =  getSp("password");
        // The password is restored only when a username was saved. In that case the remember box
        // is checked and the cursor is placed after the trimmed password; for a saved "abc" the
        // selection is 3.
        if (!TextIsEmpty(username)) {
             et_mUsername.setText(username);
            // Focus moves to the password field once the username is filled in.
            et_mPassword.requestFocus();
            if (!TextIsEmpty(password)) {
                 et_mPassword.setText(password);
                cb_login_remenber.setChecked(true);
                et_mPassword.setSelection(et_mPassword.getText().toString().trim().length());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first back press the toast is shown and finishAllActivity is called at once.
        // Returning false leaves every key event, including back, to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(this, "在按一次退出程序", Toast.LENGTH_SHORT).show();
            BabyApplication myApplication = (BabyApplication) getApplication();
           myApplication.activityManager.finishAllActivity();
        }
        return false;
    }

    /**
     * 设置同步标志位
     */
    private  synchronized void setProcessFlag(){
        // Closes the login gate; only TimeThread reopens it.
        isChecked=false;
    }

    /**
     * 重置URL,在地址后追加时间戳参数
     *
     * @param url 地址
     * @return 返回url
     */
    public static String reSetHeadImageURL(String url) {
        // Drops any existing query and appends the current milliseconds, so each call yields a
        // different URL. "a/b.jpg?v=1" becomes "a/b.jpg?" plus the millis. A "?" at index 0 is not
        // stripped, so "?x" becomes "?x?" plus the millis.
        int index = url.indexOf("?");
        if (index > 0) {
            url = url.substring(0, index);
            url = url + "?" + System.currentTimeMillis();
        } else {
            url = url + "?" + System.currentTimeMillis();
        }
        return url;
    }
    /**
     * 创建定时器线程
     */
    private class TimeThread extends Thread {
        public void run() {
            try {
                // The gate reopens only after the full sleep; if the sleep is interrupted, the
                // exception is printed and isChecked is not changed.
                sleep(1000);
                    isChecked=true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断包名对应的权限是否允许
     * @param permission 权限名
     * @return 如果允许返回false否者返回true
     * */
    private boolean islacksOfPermission(String permission){
        // Below API 23, permissions are granted at install, so the method returns false. From API
        // 23 on, it returns true only when checkSelfPermission reports the permission as denied.
        boolean b=false;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if(ContextCompat.checkSelfPermission(this,permission)==PackageManager.PERMISSION_DENIED){
                b=true;
            }
        }else{
            return false;
        }
        return  b;
    }

    /**
     * 用户动态权限申请回调函数
     * @param requestCode 请求码
     * @param permissions 权限数组
     * @param grantResults 返回的结果
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult: =================权限申请" + grantResults);
        switch (requestCode) {
            // Matches the request code used in onResume. grantResults is not inspected;
            // getDeviceId is simply attempted, and a SecurityException from a denial is logged.
            case 0x12:
                TelephonyManager tm;
                try {
                    if (DEVICE_ID == null) {
                        tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        DEVICE_ID=tm.getDeviceId();
                        Logger.i("LoginActivity","deviceId的值为空的情况2 = "+DEVICE_ID);
                    }
                } catch (SecurityException e) {
                    Logger.e(TAG,e.getMessage());
                }
                break;
            default:
                break;
        }

    }
    /**
     * Activity启动的时候申请权限
     * */
    @Override
    protected void onResume() {
        super.onResume();
        //当手机在6.0之后的手机，调用这个方法，前提是在androidManifest.xml配置上
        //<uses-permission android:name="android.permission.READ_PHONE_STATE" />;
        if(islacksOfPermission(PERMISSION[0])){
            ActivityCompat.requestPermissions(this,PERMISSION,0x12);
        }else{
            try {
                if (DEVICE_ID == null) {
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    DEVICE_ID=tm.getDeviceId();
                    Logger.i("LoginActivity","deviceId的值为空的情况1 = "+DEVICE_ID);
                }
            } catch (SecurityException e) {
                Logger.i("LoginActivity","安全异常  = "+e.getMessage());
            }
        }
    }
    /**
     * 设置别名的handler
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // MSG_SET_ALIAS is 1001, so it does not collide with the status codes 1 to 4 sent from
            // the login callback.
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // Sets only the alias; tags are passed as null. The result arrives in
                    // mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                case 1:
                    if(msg.what==1){
                        Toast.makeText(LoginActivity.this,"登陆成功",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    closeProgressDialog();
                    Toast.makeText(LoginActivity.this,"未知帐号",Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    closeProgressDialog();
                    Toast.makeText(LoginActivity.this,"密码错误",Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    closeProgressDialog();
                    Toast.makeText(LoginActivity.this,"该账号已绑定固定手机",Toast.LENGTH_SHORT).show();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };
    /**
     * 极光推送设置别名
     */
   private  final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 is success. Code 6002 requeues MSG_SET_ALIAS with the same alias after 60 *
            // 1000 = 60000 ms, and this repeats on every timeout. Other codes are only logged.
            switch (code) {
                case 0:
                    Log.i(TAG, "Set tag and alias success");
                    break;
                case 6002:
                    Log.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 60 * 1000);
                    break;
                default:
                    Log.e(TAG, "Failed with errorCode = " + code);
            }
        }
    };
}
