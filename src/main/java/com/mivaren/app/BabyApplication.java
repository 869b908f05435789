/*
 * Application subclass that holds the application context and the login data in static fields for
 * other screens, plus one ActivityStackManager per process. onCreate stores the context before any
 * activity runs, and checkNetworkAvailable depends on that.
 */
package com.mivaren.app;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.List;

/**
 * 应用程序入口，保存登录后的全局信息和界面栈
 */
public class BabyApplication extends Application {

    /**
     * This is the application context, not an activity, so holding it statically keeps no screen
     * alive.
     */
    private static Context context;

    //登录后保存的用户信息
    public static String UserId;
    public static String SchoolId;
    public static String UserType;
    public static String ClassesCde;
    public static String RoleId;
    public static String SchoolName;
    public static String SchoolDesc;
    public static String UserName;
    public static String ClassName;
    public static String HeadMsgPath;
    public static List<String> ImageData;
    //班级展示当前预览的图片
    public static List<String> ImgData;
    //园长信箱当前页面：未回复/已回复
    public static String reply;
    public static String SugId;
    public static String Status;
    //重置密码服务的端口和用户
    public static String resetPasswordPort = "22066";
    public static String userIdData;

    //界面栈
    public ActivityStackManager activityManager = new ActivityStackManager();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * 判断网络是否可用
     */
    public static boolean checkNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network gives null info, which counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        // Every offline result shows this toast, so callers only need to skip their work.
        Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        return false;
    }
}
