/*
 * Shows an about screen: the app version in the header and contact details fetched from a server.
 * onCreate inflates the layout and calls initView. initView binds the views, writes the version
 * text, attaches the back listener and then starts initAboutUs. That request posts the shared
 * school and user ids from BabyApplication. When the reply parses and its status is not NODATA, it
 * fills the six contact text views; without a network nothing is requested and those views keep
 * their layout defaults.
 */
package com.mivaren.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.AboutUsBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.mivaren.upload.AppUtils;
import com.google.gson.Gson;

public class AboutUsActivity extends BaseActivity {
    private static final String TAG = "AboutUsActivity";

    /**
     * Tapping this title bar area closes the screen, and it is the only view given a listener
     * here.
     */
    private RelativeLayout backAboutUsTitleRl;
    private ImageView cirMyImageView;
    private TextView nameGardenTextView;
    /**
     * These contact views are written only from the server reply in initAboutUs.
     */
    private TextView hotLineTextViewContent;
    private TextView mailboxTextViewContent;
    private TextView officialWebsiteTextViewContent;
    private TextView contactsTextViewContent;
    private TextView contactNumberTextViewContent;
    private TextView contactAddressTextViewContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        //初始化布局方法
        initView();
    }

    private void initView() {
        backAboutUsTitleRl = (RelativeLayout) findViewById(R.id.backAboutUsTitleRl);
        cirMyImageView = (ImageView) findViewById(R.id.cirMyImageView);
        nameGardenTextView = (TextView) findViewById(R.id.nameGardenTextView);
        hotLineTextViewContent = (TextView) findViewById(R.id.hotLineTextViewContent);
        mailboxTextViewContent = (TextView) findViewById(R.id.mailboxTextViewContent);
        officialWebsiteTextViewContent = (TextView) findViewById(R.id.officialWebsiteTextViewContent);
        contactsTextViewContent = (TextView) findViewById(R.id.contactsTextViewContent);
        contactNumberTextViewContent = (TextView) findViewById(R.id.contactNumberTextViewContent);
        contactAddressTextViewContent = (TextView) findViewById(R.id.contactAddressTextViewContent);
        // The version name comes from the installed package info and is appended after the app
        // title with one space, so version 2.1 ends the header with " 2.1".
        String versionName = AppUtils.getAppInfo(AboutUsActivity.this).getVersionName();  // 版本名
        nameGardenTextView.setText("宝贝在手 "+versionName);
        // Listeners are set after every findViewById call, so backAboutUsTitleRl is already bound.
        // initAboutUs runs last because its callback writes to the contact views bound above.
        setListener();
        //初始化联系我们方法
        initAboutUs();
    }

    /**
     * Kept as a field, but only read inside initAboutUs.
     */
    private String urlAboutUs;
    private void initAboutUs() {
        // With no network the request is skipped entirely and no message is shown to the user.
        if (BabyApplication.checkNetworkAvailable()){
            String schoolId =BabyApplication.SchoolId;
            String userId =BabyApplication.UserId;

            GarbledMHttpClient client = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            params.put("schoolId",schoolId);
            params.put("userId",userId);

            urlAboutUs = "http://api.service.example:22066/api/User/NotifyUs";
            client.asyncPost(urlAboutUs, params, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String block) {
                    Logger.i(TAG,"联系我们结果 = "+block);
                    // The reply is parsed only when it is not the literal text Error.
                    if (!block.equals("Error")) {

                        Gson gson = new Gson();
                        AboutUsBean aboutUs = gson.fromJson(block, AboutUsBean.class);
                        // Gson returns null for an empty body, which this check covers. A reply
                        // whose status is NODATA leaves every contact field unchanged.
                        if (aboutUs!=null) {
                            String lyStatus = aboutUs.getLyStatus();
                            if (!lyStatus.equals("NODATA")) {
                                hotLineTextViewContent.setText(aboutUs.getHotLine());
                                mailboxTextViewContent.setText(aboutUs.getEmail());
                                officialWebsiteTextViewContent.setText(aboutUs.getComUrl());
                                contactsTextViewContent.setText(aboutUs.getContacts());
                                contactNumberTextViewContent.setText(aboutUs.getPhone());
                                contactAddressTextViewContent.setText(aboutUs.getNotifyAdd());
                            }
                        }
                    }
                }
            });
        }
    }

    private void setListener() {
        backAboutUsTitleRl.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backAboutUsTitleRl://返回按钮
                    finish();
                    break;
            }
        }
    };
    //按下键盘监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly, and false is returned for every key, so the event
        // is reported as not consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }
}
