/*
 * Hosts the main screen: four fragment pages in a NoSlidingViewPager, switched by bottom radio
 * buttons rather than by swiping. onCreate first starts an asynchronous check for a newer app
 * version, then binds views and the pager. It also shows a notice dialog when started with the
 * kickedByOtherClient extra. The version callback runs later and may open an update dialog over
 * the pages. Activity results are not handled here but handed to a single listener that another
 * object registers through setOnActivityResultListener.
 */
package com.mivaren.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.adapter.MyFragmentAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.UploadApkBean;
import com.mivaren.fragment.DearSonFragment;
import com.mivaren.fragment.GardenFragment;
import com.mivaren.fragment.HomeFragment;
import com.mivaren.fragment.MyFragment;
import com.mivaren.fragment.UpdateApkDialogFragment;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.log.Logger;
import com.mivaren.upload.AppUtils;
import com.mivaren.view.NoSlidingViewPager;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 主页
 */

public class HomeActivity extends BaseActivity {

    private static final String TAG = "HomeActivity";
    private RadioButton homeRadioButton, parentingRadioButton, gardenRadioButton, buyRadioButton, myRadioButton;
    private NoSlidingViewPager viewPagerNoSliding;
    /**
     * Set only when the server reports a newer version, and each such response creates a fresh
     * dialog.
     */
    private UpdateApkDialogFragment updateApkDialogFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        initUpdateApk();
        initView();
    }

    private void initView() {
        homeRadioButton = (RadioButton) findViewById(R.id.homeRadioButton);
        parentingRadioButton = (RadioButton) findViewById(R.id.parentingRadioButton);
        gardenRadioButton = (RadioButton) findViewById(R.id.gardenRadioButton);
        buyRadioButton = (RadioButton) findViewById(R.id.buyRadioButton);
        myRadioButton = (RadioButton) findViewById(R.id.myRadioButton);
        viewPagerNoSliding = (NoSlidingViewPager) findViewById(R.id.viewPagerNoSliding);

        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), getFragments());
        viewPagerNoSliding.setAdapter(myFragmentAdapter);

        setListener();

        // The extra defaults to false, so the dialog appears only when the starting Intent
        // explicitly sets it to true.
        final boolean b = getIntent().getBooleanExtra("kickedByOtherClient", false);
        if (b) {
            final AlertDialog dlg = new AlertDialog.Builder(HomeActivity.this).create();
            // The custom layout is set on the dialog's window after show(), and the ok view is
            // looked up in that window. Tapping it only cancels the dialog.
            dlg.show();
            final Window window = dlg.getWindow();
            window.setContentView(R.layout.ry_other_devices);
            TextView ok = (TextView) window.findViewById(R.id.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.cancel();
                }
            });

        }
    }


    private void setListener() {
        homeRadioButton.setOnClickListener(listener);
        parentingRadioButton.setOnClickListener(listener);
        gardenRadioButton.setOnClickListener(listener);
        buyRadioButton.setOnClickListener(listener);
        myRadioButton.setOnClickListener(listener);
    }


    /**
     * Radio button ids map to page indices in the order built by getFragments: 0 HomeFragment, 1
     * DearSonFragment, 2 GardenFragment, 3 MyFragment.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.homeRadioButton:
                    viewPagerNoSliding.setCurrentItem(0);
                    break;
                case R.id.parentingRadioButton:
                    viewPagerNoSliding.setCurrentItem(1);
                    break;
                case R.id.gardenRadioButton:
                    viewPagerNoSliding.setCurrentItem(2);
                    break;
                case R.id.myRadioButton:
                    viewPagerNoSliding.setCurrentItem(3);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs only when BabyApplication reports a network. The school and user ids from
     * BabyApplication are sent as POST parameters, and the reply is handled in the callback rather
     * than here.
     */
    private void initUpdateApk() {
        if (BabyApplication.checkNetworkAvailable()) {
            LecoOkHttpUtil.post()
                    .url("http://api.example:22066/api/Software/NewMivaRen")
                    .addParams("schoolId", BabyApplication.SchoolId)
                    .addParams("userId", BabyApplication.UserId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            // A failed request is only logged, so the user sees nothing and no
                            // dialog opens.
                            Logger.e(TAG, "错误信息 =  " + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            Logger.i(TAG, "获取更新 = " + response);
                            // The JSON reply is mapped to UploadApkBean, and any lyStatus other
                            // than OK is ignored.
                            UploadApkBean bean = new Gson().fromJson(response, UploadApkBean.class);
                            if ("OK".equals(bean.getLyStatus())) {
                                // versionNo arrives as text and is parsed to an int, throwing
                                // NumberFormatException if it is not numeric. It must exceed the
                                // installed versionCode: server 12 against installed 11 shows the
                                // dialog, while 11 against 11 does nothing.
                                int versionNoNum = Integer.valueOf(bean.getLyData().getVersionNo());
                                if (versionNoNum > AppUtils.getAppInfo(HomeActivity.this).getVersionCode()) {
                                    updateApkDialogFragment = new UpdateApkDialogFragment();
                                    // The download path, the new version number and the update
                                    // notes go to the dialog as arguments under these keys.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("apkPath", bean.getLyData().getDownLoadPath());
                                    bundle.putInt("versionNoNum", versionNoNum);
                                    bundle.putString("apkInfo", bean.getLyData().getUpdateInfo());
                                    updateApkDialogFragment.setArguments(bundle);
                                    updateApkDialogFragment.show(getFragmentManager(), "UpdateApkDialogFragment");
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows a toast and then closes every activity tracked by the application's
        // activityManager. False is returned for every key, so the event is reported as not
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(HomeActivity.this, "在按一次退出程序", Toast.LENGTH_SHORT).show();
            BabyApplication baby = (BabyApplication) getApplication();
            baby.activityManager.finishAllActivity();
        }
        return false;
    }

    /**
     * Builds new fragment instances on each call, and the list order defines the page indices that
     * the radio listener uses.
     */
    private List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(new HomeFragment());
        list.add(new DearSonFragment());
        list.add(new GardenFragment());
        list.add(new MyFragment());

        return list;
    }

    /**
     * Callback through which another object receives this activity's results.
     */
    public interface onActivityResultListener {
        void onResultListener(int requestCode, int resultCode, Intent data);
    }

    /**
     * Holds one listener, and a later call to the setter replaces the earlier one.
     */
    private onActivityResultListener resultListener;

    public void setOnActivityResultListener(onActivityResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded before super with no null check, so a listener must be
        // registered before any started activity returns a result.
        resultListener.onResultListener(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
