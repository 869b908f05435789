/*
 * Builds the home "garden" screen: a header with school, user and class names, top and bottom
 * advert images, fixed feature tiles and a server-driven four-column menu grid whose tiles open
 * feature activities. onCreateView inflates the layout and wires every view, then asks the server
 * for advert images; onStart reloads the menu each time the fragment becomes visible. Tiles either
 * open an activity directly or start an asynchronous chain first: a school-bus check, a
 * camera-service login through PersonManager, a friend lookup, or a RongIM connect sequence.
 * Shared state is the host HomeActivity, the "config" preferences editor, the adapter's backing
 * list and a few login fields that the callback chains pass along.
 */
package com.mivaren.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.activity.ActivityListViewActivity;
import com.mivaren.activity.BabyGrowthActivity;
import com.mivaren.activity.BabyRecipesActivity;
import com.mivaren.activity.BabySchoolActivity;
import com.mivaren.activity.CardAttendanceActivity;
import com.mivaren.activity.CardAttendancePrincipalActivity;
import com.mivaren.activity.ClassPresentationInfoActivity;
import com.mivaren.activity.HomeActivity;
import com.mivaren.activity.NoticeActivity;
import com.mivaren.activity.PrincipalMailboxActivity;
import com.mivaren.activity.SubstituteRecordParentActivity;
import com.mivaren.activity.SubstituteRecordTeacherActivity;
import com.mivaren.adapter.BaseRecyclerAdapter;
import com.mivaren.adapter.BaseRecyclerViewHolder;
import com.mivaren.app.BabyApplication;
import com.mivaren.baidu.activity.TrackQueryActivity;
import com.mivaren.bean.AllNumberBean;
import com.mivaren.bean.FragmentHomeMenuBean;
import com.mivaren.bean.FriendNickBean;
import com.mivaren.bean.GardonImgBean;
import com.mivaren.bean.HeadImageBean;
import com.mivaren.bean.HuanXinLoginBean;
import com.mivaren.bean.LocEntity;
import com.mivaren.bean.RongTokenBean;
import com.mivaren.bean.RongUserInfoBean;
import com.mivaren.cockroach.Cockroach;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.http.RequestParams;
import android.support.v7.widget.DividerItemDecoration;
import com.mivaren.log.Logger;
import com.mivaren.rongcloud.SealUserInfoManager;
import com.mivaren.rongcloud.server.SealAction;
import com.mivaren.rongcloud.server.network.async.AsyncTaskManager;
import com.mivaren.rongcloud.server.network.async.OnDataListener;
import com.mivaren.rongcloud.server.network.http.HttpException;
import com.mivaren.rongcloud.server.utils.CommonUtils;
import com.mivaren.rongcloud.server.utils.NToast;
import com.mivaren.rongcloud.server.widget.LoadDialog;
import com.mivaren.rongcloud.ui.activity.MainActivity;
import com.mivaren.util.Utils;
import com.mivaren.view.CircleImageView;
import com.mivaren.yuanjian.activity.DevicesActivity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tongguan.yuanjian.family.Utils.PersonManager;
import com.tongguan.yuanjian.family.Utils.RequestCallback;
import com.tongguan.yuanjian.family.Utils.req.LoginRequest;
import com.tongguan.yuanjian.family.Utils.req.LogoutRequest;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 家园图标页面
 */
public class GardenFragment extends Fragment implements OnDataListener {
    private static final String TAG = "GardenFragment";
    private static final int GET_TOKEN = 6;
    private static final int SYNC_USER_INFO = 9;
    private static final int LOGIN = 5;
    /**
     * RongIM user id handed back by RongIM.connect in reToken; reSyncUserInfo reads it later to
     * key the refreshed UserInfo cache entry, so it is only meaningful after a successful connect.
     */
    private String connectResultId;
    /**
     * Host activity, cast in onCreate; it is the Context for views, toasts, image loaders and
     * intents, so every network callback below assumes the fragment is still attached to it.
     */
    private HomeActivity homeActivity;
    private View view;
    private TextView schoolNameTextViewFragmentGarden;
    private TextView nameGardenTextView;
    private TextView gradeGardenTextView;
    private TextView principal_mailboxTextView;
    //通知与投诉建议的总数量
    private TextView noticeAllNumberTextView;
    private boolean progressShow;
    private ImageView buttomImgview;
    private Context context;
    private ImageView topImgview;
    private Bitmap bitmap;
    private RelativeLayout titleGardenRl;
    private SharedPreferences sp;
    private RelativeLayout newsImageViewRl;
    private RelativeLayout baby_onlineRL;
    private RelativeLayout card_attendanceRL;
    private RelativeLayout school_busRL;
    private RelativeLayout baby_recipesRL;
    private RelativeLayout active_screenRL;
    private RelativeLayout class_presentationRL;
    private RelativeLayout noticeRL;
    private RelativeLayout baby_schoolRL;
    private RelativeLayout friendRL;
    private RelativeLayout principal_mailboxRL;
    private RelativeLayout babyAnswerRL;
    //通知箭头下面的数字
    private TextView noticeNumberTextView;
    //刷卡数字
    private TextView cardAttendanceNumberTextView;
    //通知与投诉建议的没有读取的数字
    private TextView principalMailboxNumberTextView;
    private RecyclerView contentRecyclerView;
    private BaseRecyclerAdapter<FragmentHomeMenuBean.MenuBean> recyclerAdapter;
    private List<FragmentHomeMenuBean.MenuBean> menuBeans;
    /**
     * Display height in pixels, captured in initView; the header, advert image, menu grid and each
     * menu row are sized as integer percentages of it.
     */
    private int screenHeight;
    /**
     * Latest parsed result of the AllMsgNumber request made in initNumOne; replaced wholesale on
     * each successful response.
     */
    private AllNumberBean parseAllNumber;
    private String urlNum;
    private List<FriendNickBean.LyDataBean> bean = new ArrayList<>();
    /**
     * One request object reused by every dologin call; each call overwrites its server,
     * credentials and callback before handing it to PersonManager.
     */
    private LoginRequest _loginReq = new LoginRequest();
    private Boolean loginCheck = false;
    private String loginToken;
    /**
     * Editor on the "config" preferences, opened once in initView and shared by reToken,
     * reSyncUserInfo and goToMain, which each commit synchronously after writing.
     */
    private SharedPreferences.Editor editor;
    /**
     * Set by initFriendNick to one of two messages depending on whether the friend list has
     * exactly one entry.
     */
    private String noData;
    private SealAction action;
    private String phoneString;
    private String passwordString;
    public AsyncTaskManager mAsyncTaskManager;
    private CircleImageView cirImageView;
    private Bitmap bitmapO;
    /**
     * Turns true once the camera login callback reports a non-zero result; after that, dologin
     * skips the login and opens DevicesActivity directly.
     */
    private Boolean isLogin = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails with ClassCastException if the fragment is hosted by any activity other
        // than HomeActivity.
        homeActivity = (HomeActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied
        // against the container.
        view = inflater.inflate(R.layout.fragment_garden, null);

        // Must run first: the advert request's callback loads into topImgview and buttomImgview,
        // which initView looks up.
        initView();

        /**
         * 请求顶部图片和底部广告图片
         * */
        requestTopAndButtomImgUrl();

        return view;
    }

    /**
     * 请求广告图片
     */
    private void requestTopAndButtomImgUrl() {
        String mUrl = "http://api.kindergarten.example:22066/api/Com/Image";
        Log.d(TAG, "requestTopAndButtomImgUrl: ========请求广告图片http://api.kindergarten.example:22066lysms/api/Com/Image");
        // Fire-and-forget request; on error only a log line is written and the bundled placeholder
        // images from initView stay in place.
        LecoOkHttpUtil.post().url(mUrl).addParams("", "").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.e(TAG, "onError: =============" + e);
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: ====================" + response);
                Gson mGson = new Gson();
                GardonImgBean mGardonImgBean = mGson.fromJson(response, GardonImgBean.class);
                if (mGardonImgBean != null) {
                    // Images change only when the status is exactly "OK"; each URL is checked on
                    // its own, so a missing or empty top URL still lets the bottom image update,
                    // and the other way round.
                    if (mGardonImgBean.getLyStatus() != null && mGardonImgBean.getLyStatus().equals("OK")) {
                        String topAdvertiseImgeUrl = mGardonImgBean.getTopAdvertiseImge();
                        if (topAdvertiseImgeUrl != null && !topAdvertiseImgeUrl.equals("")) {
                            // The server URL is passed through Utils.reSetImageURL before Picasso
                            // replaces the placeholder that Glide loaded earlier.
                            String topUrl = Utils.reSetImageURL(topAdvertiseImgeUrl);
                            Picasso.with(homeActivity).load(topUrl).into(topImgview);
                        }

                        String downAdvertiseImgeUrl = mGardonImgBean.getDownAdvertiseImge();
                        if (downAdvertiseImgeUrl != null && !downAdvertiseImgeUrl.equals("")) {
                            String buttomUrl = Utils.reSetImageURL(downAdvertiseImgeUrl);
                            Picasso.with(homeActivity).load(buttomUrl).into(buttomImgview);
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
/**
 * 融云sdk
 */
        action = new SealAction(homeActivity);

        // Preferences file "config" holds the RongIM login id, nickname, portrait and token
        // written later in the chat login chain.
        sp = homeActivity.getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = sp.edit();
        // Obtained with the application context so the manager does not hold on to the activity.
        mAsyncTaskManager = AsyncTaskManager.getInstance(homeActivity.getApplicationContext());

        screenHeight = homeActivity.getWindowManager().getDefaultDisplay().getHeight();
        titleGardenRl = (RelativeLayout) view.findViewById(R.id.titleGardenRl);

        // Integer percentages truncate: on a 1920-pixel-high screen the header gets 1920*7/100 =
        // 134 pixels.
        Utils.setHeight(titleGardenRl, ((screenHeight * 7) / 100));
/**
 * 设置topImg
 */
        topImgview = (ImageView) view.findViewById(R.id.top_img);
        // Same rule for the top image: 1920*24/100 = 460 pixels on a 1920-pixel screen.
        Utils.setHeight(topImgview, ((screenHeight * 24) / 100));
        // These bitmaps are decoded only so their byte counts can be logged; the image views
        // themselves are filled by Glide from the same resources.
        Bitmap topImgMap = BitmapFactory.decodeResource(getResources(), R.mipmap.gardon_top);
        Logger.i(TAG, "图片的大小1 = " + topImgMap.getByteCount());
        Glide.with(homeActivity).load(R.mipmap.gardon_top).into(topImgview);
        buttomImgview = (ImageView) view.findViewById(R.id.buttom_img);
        Bitmap buttomImgMap = BitmapFactory.decodeResource(homeActivity.getResources(), R.mipmap.gardon_button);
        Logger.i(TAG, "图片的大小2 = " + buttomImgMap.getByteCount());
        Glide.with(homeActivity).load(R.mipmap.gardon_button).into(buttomImgview);

        //头像
        cirImageView = (CircleImageView) view.findViewById(R.id.cirImageView);

        baby_onlineRL = (RelativeLayout) view.findViewById(R.id.baby_onlineRL);
        card_attendanceRL = (RelativeLayout) view.findViewById(R.id.card_attendanceRL);
        school_busRL = (RelativeLayout) view.findViewById(R.id.school_busRL);
        baby_recipesRL = (RelativeLayout) view.findViewById(R.id.baby_recipesRL);
        active_screenRL = (RelativeLayout) view.findViewById(R.id.active_screenRL);
        class_presentationRL = (RelativeLayout) view.findViewById(R.id.class_presentationRL);
        noticeRL = (RelativeLayout) view.findViewById(R.id.noticeRL);
        baby_schoolRL = (RelativeLayout) view.findViewById(R.id.baby_schoolRL);
        friendRL = (RelativeLayout) view.findViewById(R.id.friendRL);
        principal_mailboxRL = (RelativeLayout) view.findViewById(R.id.principal_mailboxRL);
        principal_mailboxTextView = (TextView) view.findViewById(R.id.principal_mailboxTextView);
        try {
            // For UserType "2" the mailbox label is hidden, matching the click handler, which
            // ignores mailbox clicks for that same value.
            if ("2".equals(BabyApplication.UserType)) {
                principal_mailboxTextView.setVisibility(View.GONE);
                BuglyLog.e("Wu", "空指针异常0  = " + BabyApplication.UserType);
            }
        } catch (NullPointerException exception) {
            BuglyLog.e("Wu", "空指针异常1  = " + exception.getMessage());
        }
        babyAnswerRL = (RelativeLayout) view.findViewById(R.id.babyAnswerRL);
        nameGardenTextView = (TextView) view.findViewById(R.id.nameGardenTextView);
        gradeGardenTextView = (TextView) view.findViewById(R.id.gradeGardenTextView);
        newsImageViewRl = (RelativeLayout) view.findViewById(R.id.newsImageViewRl);
        schoolNameTextViewFragmentGarden = (TextView) view.findViewById(R.id.schoolNameTextViewFragmentGarden);

        noticeNumberTextView = (TextView) view.findViewById(R.id.noticeNumberTextView);
        noticeAllNumberTextView = (TextView) view.findViewById(R.id.noticeAllNumberTextView);
        principalMailboxNumberTextView = (TextView) view.findViewById(R.id.principalMailboxNumberTextView);
        cardAttendanceNumberTextView = (TextView) view.findViewById(R.id.cardAttendanceNumberTextView);

        // Two dividers are added, one per orientation, so grid cells are separated both between
        // rows and between columns.
        contentRecyclerView = (RecyclerView) view.findViewById(R.id.contentRecyclerView);
        //水平线
        contentRecyclerView.addItemDecoration(new DividerItemDecoration(homeActivity, DividerItemDecoration.VERTICAL));
        //垂直线
        contentRecyclerView.addItemDecoration(new DividerItemDecoration(homeActivity, DividerItemDecoration.HORIZONTAL));

        //禁止竖向滑动
        GridLayoutManager gridLayoutManager = new GridLayoutManager(homeActivity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        contentRecyclerView.setLayoutManager(gridLayoutManager);

        // The grid gets 39% of the screen and bindData gives each row 13%, so exactly three rows,
        // twelve items at four per row, fit; on a 1920-pixel screen that is 748 pixels for the
        // grid and 249 per row.
        Utils.setHeight(contentRecyclerView, ((screenHeight * 39) / 100));

        // Order matters: views must be found before listeners attach, and setRecyclerAdapter must
        // create menuBeans before onStart calls setSelectSchool, which clears and refills that
        // list.
        setListener();
        setNameTextView();
        setRecyclerAdapter();
    }

    //监听
    private void setListener() {
        newsImageViewRl.setOnClickListener(listener);
        baby_onlineRL.setOnClickListener(listener);
        card_attendanceRL.setOnClickListener(listener);
        school_busRL.setOnClickListener(listener);
        baby_recipesRL.setOnClickListener(listener);
        active_screenRL.setOnClickListener(listener);
        class_presentationRL.setOnClickListener(listener);
        noticeRL.setOnClickListener(listener);
        baby_schoolRL.setOnClickListener(listener);
        friendRL.setOnClickListener(listener);
        principal_mailboxRL.setOnClickListener(listener);
        babyAnswerRL.setOnClickListener(listener);
    }

    //注册信息 班级名称等
    private void setNameTextView() {
        // Reads BabyApplication's static fields once at view creation; later changes to them are
        // not shown until the view is rebuilt.
        schoolNameTextViewFragmentGarden.setText(BabyApplication.SchoolName);
        nameGardenTextView.setText(BabyApplication.UserName);
        gradeGardenTextView.setText(BabyApplication.ClassName);
    }

    //监听事件
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.baby_onlineRL:
                    //宝宝在线
                    dologin();
                    break;

                case R.id.card_attendanceRL:
                    //刷卡
                    if ("3".equals(BabyApplication.UserType)) {
                        startToActivity(CardAttendanceActivity.class);
                    } else if ("1".equals(BabyApplication.UserType)) {
                        startToActivity(CardAttendancePrincipalActivity.class);
                    }
                    break;

                case R.id.school_busRL:
                    //查询校车
                    judgeSchoolBus();
                    break;

                case R.id.baby_recipesRL:
                    //宝宝食谱
                    startToActivity(BabyRecipesActivity.class);
                    break;

                case R.id.active_screenRL:
                    //活动屏
                    startToActivity(ActivityListViewActivity.class);
                    break;

                case R.id.class_presentationRL:
                    //班级展示
                    startToActivity(ClassPresentationInfoActivity.class);
                    break;

                case R.id.noticeRL:
                    //通知
                    startToActivity(NoticeActivity.class);
                    break;

                case R.id.newsImageViewRl:
                    //新消息
                    startToActivity(NoticeActivity.class);
                    break;

                case R.id.baby_schoolRL:
                    //宝宝学校
                    startToActivity(BabySchoolActivity.class);
                    break;
                case R.id.friendRL:
                    //聊天
                    setLogin();
                    break;

                case R.id.principal_mailboxRL:
                    // UserType "2" is excluded here, the same value for which initView hides the
                    // mailbox label.
                    if (!"2".equals(BabyApplication.UserType)) {
                        //校长信箱/投诉建议
                        startToActivity(PrincipalMailboxActivity.class);
                    }
                    break;

                case R.id.babyAnswerRL:
                    // "2" and "3" open the teacher and parent record screens respectively; "1" and
                    // every other value do nothing.
                    if ("2".equals(BabyApplication.UserType)) {
                        //宝宝答到
                        startToActivity(SubstituteRecordTeacherActivity.class);
                    } else if ("3".equals(BabyApplication.UserType)) {
                        //家长代答记录
                        startToActivity(SubstituteRecordParentActivity.class);
                    } else if ("1".equals(BabyApplication.UserType)) {
                    }

                    break;
            }
        }
    };

    //读取校车数据（判断是否有校车数据）
    private void judgeSchoolBus() {
        // The response's LyStatus decides the outcome: "ERROR" shows a toast, "OK" opens the
        // tracking screen, and any other status or a null body does nothing.
        LecoOkHttpUtil.post().url("http://api.kindergarten.example:22066/api/Map/Machine")
                .addParams("schoolId", BabyApplication.SchoolId)
                .addParams("userId", BabyApplication.UserId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e(TAG, "onError: ===========未获取到校车数据");
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "onResponse: ==============校车信息" + response);
                        Gson gson = new Gson();
                        LocEntity bean = gson.fromJson(response, LocEntity.class);
                        if (bean != null) {
                            if (bean.getLyStatus() != null) {
                                if (bean.getLyStatus().equals("ERROR")) {
                                    // A non-empty WarningInfo from the server is shown as is;
                                    // otherwise a fixed "no school bus" message is used.
                                    if (bean.getWarningInfo() != null && !bean.getWarningInfo().equals("")) {
                                        Toast.makeText(homeActivity, bean.getWarningInfo(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(homeActivity, "学校暂无校车", Toast.LENGTH_SHORT).show();
                                    }
                                } else if (bean.getLyStatus().equals("OK")) {
                                    //查询校车
                                    startToActivity(TrackQueryActivity.class);
                                }
                            }
                        }
                    }
                });
    }

    //设置调试
    private void setType() {
        // Installs a Cockroach handler that reposts every reported throwable to the main looper,
        // because logging and Toast must run on the UI thread whichever thread threw.
        Cockroach.install(new Cockroach.ExceptionHandler() {
            @Override
            public void handlerException(final Thread thread, final Throwable throwable) {
                Log.d("Cockroach", "MainThread: " + Looper.getMainLooper().getThread() + "  curThread: " + Thread.currentThread());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Everything inside is wrapped so that a failing toast, for example when
                        // getContext() is null after detach, cannot itself raise from the handler.
                        try {
                            Log.e("AndroidRuntime", "--->CockroachException:" + thread + "<---", throwable);
                            Toast.makeText(getContext(), "Exception Happend\n" + thread + "\n" + throwable.toString(), Toast.LENGTH_SHORT).show();
                        } catch (Throwable e) {
                        }
                    }
                });
            }
        });
    }

    //同观登录
    public void dologin() {
        // A null ClassesCde stops the login with an account-problem toast, before any request is
        // built.
        if (BabyApplication.ClassesCde != null) {
            // Devices below API 16 get a toast asking to upgrade and no login attempt.
            if (Build.VERSION.SDK_INT >= 16) {
                _loginReq.setServerIP("ipc.tongguantech.com");
                _loginReq.setServerPort((short) 13000);

                // ClassesCde is used as both the user name and the password of the login request.
                _loginReq.setUser(BabyApplication.ClassesCde);
                _loginReq.setPwd(BabyApplication.ClassesCde);
                Logger.e(TAG, "同观账户和密码已设置");
                _loginReq.setNodeID(123456789L);
                _loginReq.setLoginType(0);
                // The callback treats any non-zero result as success, sets isLogin and opens
                // DevicesActivity; zero shows a camera-failure toast and leaves isLogin false, so
                // the next click retries.
                _loginReq.setRequestCallback(new RequestCallback() {
                    @Override
                    public void onPostExecute(int result) {
                        if (result != 0) {
                            isLogin = true;
                            Logger.e(TAG, "同观登录成功");
                            startToActivity(DevicesActivity.class);
                        } else {
                            Toast.makeText(homeActivity, "获取摄像头失败", Toast.LENGTH_SHORT).show();
                            Logger.e(TAG, "同观登录失败");
                        }
                    }
                });

                Logger.e(TAG, "是否点击 = " + isLogin);
                // After a successful login the request is not sent again; the request object is
                // still rebuilt above on every click, but only the first login runs.
                if (!isLogin) {
                    PersonManager.getPersonManager().doLogin(_loginReq);
                } else {
                    Logger.e(TAG, "同观登录成功 只能登录一次 = ");
                    startToActivity(DevicesActivity.class);
                }

            } else {
                Toast.makeText(homeActivity, "手机android版本过低请升级.....", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(homeActivity, "账户存在问题", Toast.LENGTH_SHORT).show();
            Logger.e(TAG, "账户存在问题 " + BabyApplication.ClassesCde);
        }
    }

    /**
     * 退出登录
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A logout is sent whenever the fragment is destroyed, whether or not a login ever
        // succeeded; the callback only logs the result code.
        LogoutRequest logoutReq = new LogoutRequest();
        logoutReq.setRequestCallback(new RequestCallback() {

            @Override
            public void onPostExecute(int result) {
                super.onPostExecute(result);
                Logger.e(TAG, "执行退出登录没 = " + result);
            }
        });
        PersonManager.getPersonManager().doLogout(logoutReq);
    }

    private void startToActivity(Class<?> clazz) {
        // Every feature screen is started from homeActivity with a plain intent and no extras, so
        // target activities read what they need from BabyApplication's static fields.
        Intent intent = new Intent(homeActivity, clazz);
        startActivity(intent);
    }

    //初始化数据也就是图标上小红点的数量
    private void initNumOne() {
        try {
            // Skipped entirely when the network is down; the catch guards against nulls among the
            // static fields or in the response handling.
            if (BabyApplication.checkNetworkAvailable()) {
                urlNum = "http://api.kindergarten.example:22066/api/Notify/AllMsgNumber";
                LecoOkHttpUtil.post().
                        url(urlNum)
                        .addParams("schoolId", BabyApplication.SchoolId)
                        .addParams("userId", BabyApplication.UserId)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {

                            }

                            @Override
                            public void onResponse(String response) {
                                Logger.e("Wu", "通知与投诉建议的总的数量2 = " + response);
                                // The server may answer with the literal body "Error"; anything
                                // else is parsed as AllNumberBean.
                                if (!response.equals("Error")) {
                                    Gson gson = new Gson();
                                    parseAllNumber = gson.fromJson(response, AllNumberBean.class);

                                    // The null check covers a response arriving before
                                    // setRecyclerAdapter has built the adapter; the rebind redraws
                                    // the menu badges.
                                    if (recyclerAdapter != null) {
                                        recyclerAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
            }
        } catch (NullPointerException exception) {
            Logger.e("Wu", "家园里面的信息数量 = " + exception.getMessage());
        }
    }

    //获取SharedPrfernce中(通知与投诉建议)的数量
    private String getSp(String key) {
        // Reads from the "activity_login" preferences file, not "config"; a missing key yields the
        // empty string.
        SharedPreferences sp = getActivity().getSharedPreferences("activity_login", Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    //删除SharedPreferences中数据的公共方法
    private void removeSharedPreference(String key) {
        // Removes the key from "activity_login" with apply, which writes asynchronously, unlike
        // the commit calls used on the "config" editor.
        SharedPreferences sp = getActivity().getSharedPreferences("activity_login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Runs on every start, so coming back from a feature activity reloads the menu and its badge
     * counts.
     */
    public void onStart() {
        super.onStart();
        //加载家园菜单
        setSelectSchool();
    }

    private void setLogin() {
        // Without network nothing happens and no feedback is shown; otherwise the user's login
        // records are requested.
        if (BabyApplication.checkNetworkAvailable()) {
            GarbledMHttpClient client = new GarbledMHttpClient();
            String mUrl = "http://api.kindergarten.example:22066/api/User/GetUserLogin";
            RequestParams params = new RequestParams();
            params.put("userId", BabyApplication.UserId);
            client.asyncPost(mUrl, params, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String response) {
                    Logger.i(TAG, "查询环信登录已返回");
                    if (!response.equals("Error")) {
                        Gson gson = new Gson();
                        HuanXinLoginBean bean = gson.fromJson(response, HuanXinLoginBean.class);
                        if (bean != null) {
                            // Status "NODATA" shows a friend-loading failure toast; any other
                            // status walks every returned record, and each LOGIN_CODE triggers its
                            // own initFriendNick request.
                            if (!bean.getLyStatus().equals("NODATA")) {
                                for (int i = 0; i < bean.getLyData().size(); i++) {
                                    String userId = bean.getLyData().get(i).getLOGIN_CODE();
                                    initFriendNick(userId);
                                    BuglyLog.e("Wu", "查询环信登录用户ID = " + userId);
                                    String passWord = bean.getLyData().get(i).getLOGIN_PASS();
                                    String nickName = bean.getLyData().get(i).getNICK_NAME();
                                }
                            } else {
                                Toast.makeText(getActivity(), "加载好友失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
        }
    }

    //查询联系人
    private void initFriendNick(final String userId) {
        // Fetches the friend list for one login code; with several login records, several of these
        // requests run at once and the last to answer decides noData.
        if (BabyApplication.checkNetworkAvailable()) {
            GarbledMHttpClient client = new GarbledMHttpClient();
            String mUrl = "http://api.kindergarten.example:22066/api/UserMaping/SelectFriends";
            RequestParams params = new RequestParams();
            params.put("user_code", userId);
            client.asyncPost(mUrl, params, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String response) {
                    BuglyLog.e("Wu", "缓存环信好友信息列表  = " + response);
                    if (!response.equals("Error")) {
                        Gson gson = new Gson();
                        FriendNickBean infoBean = gson.fromJson(response, FriendNickBean.class);
                        // For each friend a fresh head-image URL is built with reSetHeadImageURL;
                        // then exactly one entry selects the first noData message and any other
                        // count selects the second.
                        if (!infoBean.getLyStatus().equals("NODATA")) {
                            for (int i = 0; i < infoBean.getLyData().size(); i++) {
                                String friendName = infoBean.getLyData().get(i).getUserName();
                                String nikeName = infoBean.getLyData().get(i).getNickName();
                                String headMsgPath = infoBean.getLyData().get(i).getHeadMsgPath();
                                reSetHeadImageURL(headMsgPath);
                            }
                            if (infoBean.getLyData().size() == 1) {
                                noData = "联系人列表只有一条";
                                Logger.e("Wu", "这里是单条 = ");
                            } else {
                                noData = "联系人列表有多条";
                                Logger.e("Wu", "这里是多条 = ");
                            }

                        }
                    }
                }
            });
        }
    }

    /**
     * 重新得到图片路径
     */
    public static String reSetHeadImageURL(String url) {
        // Drops any query after the first "?" and appends the current time so image caches treat
        // the URL as new: "a/b.jpg?v=1" becomes "a/b.jpg?" plus millis, "a/b.jpg" becomes
        // "a/b.jpg?" plus millis; a "?" at index 0 fails the i > 0 test, so the whole URL is kept
        // and a second "?" is appended, and a null url throws.
        int i = url.indexOf("?");
        if (i > 0) {
            return url.substring(0, i) + "?" + System.currentTimeMillis();
        }
        return url + "?" + System.currentTimeMillis();
    }

    /**
     * Asks the server for the user's head image and, on status "OK", loads the cache-busted URL
     * into the circular avatar view.
     */
    private void initHeadImage() {
        if (BabyApplication.checkNetworkAvailable()) {
            GarbledMHttpClient client = new GarbledMHttpClient();
            String mUrl = "http://api.kindergarten.example:22066/api/User/HeadImage";
            RequestParams params = new RequestParams();
            params.put("schoolId", BabyApplication.SchoolId);
            params.put("userId", BabyApplication.UserId);
            client.asyncPost(mUrl, params, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String response) {
                    Logger.e("Wu", "获取头像 = " + response);
                    if (!response.equals("Error")) {
                        Gson gson = new Gson();
                        HeadImageBean imageBean = gson.fromJson(response, HeadImageBean.class);
                        if (imageBean.getLyStatus().equals("OK")) {
                            String url = imageBean.getHeadMsgPath();
                            String mUrl = reSetHeadImageURL(url);
                            Picasso.with(getActivity()).load(mUrl).into(cirImageView);
                        }
                    }
                }
            });
        }
    }

    //加载家园菜单
    private void setSelectSchool() {
        // Requests the menu for this school and user; a network error is only logged, so the grid
        // keeps whatever items it already shows.
        if (BabyApplication.checkNetworkAvailable()) {
            String mUrl = "http://api.kindergarten.example:22066/api/PhoneUser/SelectSchoolHomeSchoolTopMenu";
            LecoOkHttpUtil.post()
                    .url(mUrl)
                    .addParams("schoolId", BabyApplication.SchoolId)
                    .addParams("userId", BabyApplication.UserId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(TAG, "家园菜单异常 = " + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            Logger.e(TAG, "家园菜单 = " + response);
                            if (!response.equals("Error")) {
                                Gson gson = new Gson();
                                FragmentHomeMenuBean fragmentHomeMenuBean = gson.fromJson(response, FragmentHomeMenuBean.class);
                                if (fragmentHomeMenuBean.getLyStatus().equals("OK")) {
                                    // The list is changed in place because the adapter holds this
                                    // same instance; replacing menuBeans with a new list would
                                    // leave the adapter showing stale data.
                                    menuBeans.clear();
                                    menuBeans.addAll(fragmentHomeMenuBean.getMenu());
                                    recyclerAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 使用RecyclerView的适配器展现
     */
    private void setRecyclerAdapter() {
        // Created here and owned by the adapter; setSelectSchool depends on this having run first.
        menuBeans = new ArrayList<>();
        recyclerAdapter = new BaseRecyclerAdapter<FragmentHomeMenuBean.MenuBean>(homeActivity, menuBeans, R.layout.fragment_home_menu_item) {
            @Override
            public void bindData(BaseRecyclerViewHolder holder, FragmentHomeMenuBean.MenuBean bean, int position) {
                //条目
                holder.setTxt(R.id.menuItemTextView, bean.getOprationNme());
                //图片
                holder.setImg(homeActivity, bean.getOprationImageUrl(), R.id.menuItemImage);
                //点击事件
                holder.setClick(R.id.fragmentHomeMenuRl, bean, position, recyclerAdapter);
                //条目高度
                holder.setRelHeight(R.id.fragmentHomeMenuRl, (screenHeight * 13) / 100);
                // Any notify number other than the exact string "0" shows the badge with that
                // text; "0" hides it with GONE.
                if (!"0".equals(bean.getNotifyNum())) {
                    //红点
                    holder.setInVisibility(R.id.noticeItemNumberTextView, View.VISIBLE);
                    //数字
                    holder.setTxt(R.id.noticeItemNumberTextView, bean.getNotifyNum());
                } else {
                    holder.setInVisibility(R.id.noticeItemNumberTextView, View.GONE);
                }
            }

            @Override
            public void clickEvent(int id, FragmentHomeMenuBean.MenuBean menuBean, int position) {
                super.clickEvent(id, menuBean, position);
                // Only taps on the row layout arrive here; the operation code sent by
                // SelectSchoolHomeSchoolTopMenu chooses the action, and unknown codes do nothing.
                switch (id) {
                    /**
                     * 菜单编码由 SelectSchoolHomeSchoolTopMenu 接口返回
                     * */
                    case R.id.fragmentHomeMenuRl:
                        // Unlike the fixed tiles, the "SKQD" code always opens
                        // CardAttendanceActivity without checking UserType, while "BBDJ" and
                        // "TSJY" apply the same UserType rules as the fixed tiles.
                        if ("BBZX".equals(menuBean.getOprationCde())) {
                            //宝宝在线
                            dologin();
                        } else if ("SKQD".equals(menuBean.getOprationCde())) {
                            //刷卡签到
                            startToActivity(CardAttendanceActivity.class);
                        } else if ("XCDW".equals(menuBean.getOprationCde())) {
                            //校车定位
                            judgeSchoolBus();
                        } else if ("BBSP".equals(menuBean.getOprationCde())) {
                            //宝宝食谱
                            startToActivity(BabyRecipesActivity.class);
                        } else if ("HDSP".equals(menuBean.getOprationCde())) {
                            //活动视屏
                            startToActivity(ActivityListViewActivity.class);
                        } else if ("BJZS".equals(menuBean.getOprationCde())) {
                            //班级展示
                            startToActivity(ClassPresentationInfoActivity.class);
                        } else if ("TZ".equals(menuBean.getOprationCde())) {
                            //通知
                            startToActivity(NoticeActivity.class);
                        } else if ("BBXT".equals(menuBean.getOprationCde())) {
                            //宝宝学堂
                            startToActivity(BabySchoolActivity.class);
                        } else if ("LT".equals(menuBean.getOprationCde())) {
                            //聊天
                            LoadDialog.show(homeActivity);
                            // The loading dialog shown above stays up through the whole token,
                            // connect and user-info chain; each failure step dismisses it, and
                            // goToMain dismisses it on success.
                            setRongCloudLogin();
                        } else if ("BBDJ".equals(menuBean.getOprationCde())) {
                            //宝宝答记
                            if ("2".equals(BabyApplication.UserType)) {
                                //宝宝答到
                                startToActivity(SubstituteRecordTeacherActivity.class);
                            } else if ("3".equals(BabyApplication.UserType)) {
                                //家长代答记录
                                startToActivity(SubstituteRecordParentActivity.class);
                            } else if ("1".equals(BabyApplication.UserType)) {
                            }
                        } else if ("TSJY".equals(menuBean.getOprationCde())) {
                            //投诉建议(校长信箱)
                            if (!"2".equals(BabyApplication.UserType)) {
                                startToActivity(PrincipalMailboxActivity.class);
                            }

                        } else if ("BBCZ".equals(menuBean.getOprationCde())) {
                            //宝宝成长
                            startToActivity(BabyGrowthActivity.class);
                        }
                        break;
                }
            }
        };
        contentRecyclerView.setAdapter(recyclerAdapter);
    }

    /**
     * First step of the chat login: fetch a RongIM token for the current user, keep it in
     * loginToken, then connect in reToken.
     */
    private void setRongCloudLogin() {
        if (BabyApplication.checkNetworkAvailable()) {
            LecoOkHttpUtil.post()
                    .url("http://api.kindergarten.example:22066/api/UserMaping/SelectRongToken")
                    .addParams("UserId", BabyApplication.UserId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(TAG, "获取融云token失败 = " + e.getMessage());
                            LoadDialog.dismiss(homeActivity);
                            Toast.makeText(homeActivity, "访问失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response) {
                            Logger.i(TAG, "融云参数已返回");
                            Gson gson = new Gson();
                            RongTokenBean tokenBean = gson.fromJson(response, RongTokenBean.class);
                            // "OK".equals(...) avoids a null status throwing, but a null tokenBean
                            // from an empty body would still throw here.
                            if ("OK".equals(tokenBean.getLyStatus())) {
                                loginToken = tokenBean.getToken();
                                reToken();
                            } else {
                                LoadDialog.dismiss(homeActivity);
                                Toast.makeText(homeActivity, "获取数据失败" + tokenBean.getLyStatus(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    private void reToken() {
        // RongIM.connect reports one of three outcomes; only onSuccess continues the chain, while
        // token-incorrect and error just dismiss the dialog.
        RongIM.connect(loginToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Logger.e(TAG, "reToken Incorrect");
                LoadDialog.dismiss(homeActivity);
            }

            @Override
            public void onSuccess(String s) {
                connectResultId = s;
                Logger.i(TAG, "onSuccess userid:" + s);
                // The connected user id is saved under "loginid" and kept in connectResultId for
                // reSyncUserInfo.
                editor.putString("loginid", s);
                editor.commit();
                // The local user-info database is opened before reSyncUserInfo calls
                // SealUserInfoManager.getAllUserInfo, which runs after this step.
                SealUserInfoManager.getInstance().openDB();
                reSyncUserInfo();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.e(TAG, "融云错误 = " + errorCode.getMessage());
                LoadDialog.dismiss(homeActivity);
            }
        });
    }

    /**
     * Third step: fetch the user's nickname and photo, save them to "config", refresh RongIM's
     * cache and then move to the chat screen.
     */
    private void reSyncUserInfo() {

        if (BabyApplication.checkNetworkAvailable()) {
            LecoOkHttpUtil.post()
                    .url("http://api.kindergarten.example:22066/api/UserMaping/SelectRongUser")
                    .addParams("UserId", BabyApplication.UserId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(TAG, "获取融云用户信息 = " + e.getMessage());
                            LoadDialog.dismiss(homeActivity);
                        }

                        @Override
                        public void onResponse(String response) {
                            Logger.i(TAG, "获取融云用户信息 = " + response);
                            Gson gson = new Gson();
                            RongUserInfoBean userInfoBean = gson.fromJson(response, RongUserInfoBean.class);
                            if ("OK".equals(userInfoBean.getLyStatus())) {
                                // Only the first entry of LyData is used; an "OK" status with an
                                // empty list would throw IndexOutOfBoundsException on this get(0).
                                String portaitUri = Utils.reSetImageURL(userInfoBean.getLyData().get(0).getPhotoPath());
                                editor.putString("loginnickname", userInfoBean.getLyData().get(0).getNickName());
                                editor.putString("loginPortrait", portaitUri);
                                editor.commit();
                                // Registers the current user's display name and portrait under the
                                // id from RongIM.connect so chat views show them without another
                                // lookup.
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(connectResultId, userInfoBean.getLyData().get(0).getNickName(), Uri.parse(portaitUri)));
                                SealUserInfoManager.getInstance().getAllUserInfo(userInfoBean.getLyData().get(0).getUserId());
                                goToMain();
                            } else {
                                LoadDialog.dismiss(homeActivity);
                                Toast.makeText(homeActivity, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    private void goToMain() {
        // The token is stored only here, at the very end, so "loginToken" in "config" is written
        // only after connect and user-info sync have both succeeded.
        editor.putString("loginToken", loginToken);
        editor.commit();
        LoadDialog.dismiss(homeActivity);
        Logger.i(TAG, "登录融云成功");
        startActivity(new Intent(homeActivity, MainActivity.class));
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Acts only when the device is offline: it dismisses the loading dialog and shows the
        // network-unavailable string; failures while online are ignored.
        if (!CommonUtils.isNetworkConnected(getActivity())) {
            LoadDialog.dismiss(getActivity());
            NToast.shortToast(getActivity(), getString(R.string.network_not_available));
            return;
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Returns null, so any request routed through this listener produces no result object.
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {

    }

}
