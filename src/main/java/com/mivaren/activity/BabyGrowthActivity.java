/*
 * Shows today's summary for a child: name, age, sex, a health note, the time of measurement,
 * height, weight and temperature. It also loads the head and background images. When the network
 * is available, initView binds the views and listeners and then posts one request. Its callback
 * reveals the content layout only after a response whose status is "OK". A button opens the full
 * growth-record screen, and both the back bar and the hardware back key close this one.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.BabyGrowthBean;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.log.Logger;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.crashreport.BuglyLog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Activity for the child's current health summary; it holds no data beyond what the views display.
 */
public class BabyGrowthActivity extends BaseActivity {
    private final static String TAG = "BabyGrowthActivity";
    private RelativeLayout backBabyGrowthRl;//返回

    //背景图片
    private ImageView backImage;
    private ImageView headImage;
    private TextView babyNameText;
    private ImageView babyNameImage;//性别图片
    private TextView ageTextView;
    private TextView sexTextView;
    private TextView noticeBabyGrowthTextView;
    private TextView babyTimeText;//宝宝信息时间
    private TextView heightTextView;
    private TextView weightTextView;
    private TextView temperatureTextView;
    private Button lookButton;
    private LinearLayout babyGrowthLl;
    /**
     * One shared listener for the back bar, which finishes the screen, and the look button, which
     * opens the record activity.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backBabyGrowthRl:
                    finish();
                    break;
                case R.id.lookButton:
                    startActivity(new Intent(BabyGrowthActivity.this, BabyGrowthRecordActivity.class));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_growth);
        // 初始化
        initView();
    }

    private void initView() {
        backBabyGrowthRl = (RelativeLayout) findViewById(R.id.backBabyGrowthRl);
        
        babyGrowthLl = (LinearLayout) findViewById(R.id.babyGrowthLl);

        backImage = (ImageView) findViewById(R.id.backImage);
        headImage = (ImageView) findViewById(R.id.headImage);
        babyNameText = (TextView) findViewById(R.id.babyNameText);
        babyNameImage = (ImageView) findViewById(R.id.babyNameImage);
        ageTextView = (TextView) findViewById(R.id.ageTextView);
        sexTextView = (TextView) findViewById(R.id.sexTextView);
        noticeBabyGrowthTextView = (TextView) findViewById(R.id.noticeBabyGrowthTextView);
        babyTimeText = (TextView) findViewById(R.id.babyTimeText);
        heightTextView = (TextView) findViewById(R.id.heightTextView);
        weightTextView = (TextView) findViewById(R.id.weightTextView);
        temperatureTextView = (TextView) findViewById(R.id.temperatureTextView);
        lookButton = (Button) findViewById(R.id.lookButton);
        //设置监听
        setListener();
        //初始化宝宝成长信息
        initBabyGrowth();
    }

    /**
     * 设置监听
     */
    private void setListener() {
        backBabyGrowthRl.setOnClickListener(listener);
        lookButton.setOnClickListener(listener);

    }

    /**
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Any back key event closes the screen directly. The method returns false for every
            // key, including back.
            finish();
        }

        return false;
    }

    /**
     * 用户宝宝成长信息
     */
    private void initBabyGrowth() {
        // Without a network connection no request is sent, and the content layout keeps its
        // default visibility from the layout file.
        if (BabyApplication.checkNetworkAvailable()) {
            // The content is hidden while the request is pending, so a failed or rejected request
            // leaves it hidden.
            babyGrowthLl.setVisibility(View.GONE);
            LecoOkHttpUtil.post()
                    .url("http://www.server.example:22066/api/ChildHealth/SelectTodyInfo")
                    .addParams("schoolId", BabyApplication.SchoolId)
                    .addParams("userId", BabyApplication.UserId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            BuglyLog.e(TAG, "错误消息 =  " + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            Logger.i(TAG, "宝宝成长" + response);
                            // A body that is exactly the text "Error" is skipped before any JSON
                            // parsing is attempted.
                            if (!response.equals("Error")) {
                                BabyGrowthBean babyGrowthBean = new Gson().fromJson(response, BabyGrowthBean.class);
                                // Comparing with "OK".equals keeps a null status from throwing;
                                // any other status leaves the screen hidden.
                                if ("OK".equals(babyGrowthBean.getLyStatus())) {
                                    babyGrowthLl.setVisibility(View.VISIBLE);
                                    // The icon is set only for the two known sex values; any other
                                    // value leaves the layout's default image.
                                    if ("男".equals(babyGrowthBean.getSex())) {
                                        babyNameImage.setImageResource(R.mipmap.sex_man);
                                    } else if ("女".equals(babyGrowthBean.getSex())) {
                                        babyNameImage.setImageResource(R.mipmap.sex_women);
                                    }
                                    // An empty path skips loading, so the layout's placeholder
                                    // image stays in place.
                                    if (!"".equals(babyGrowthBean.getHeadImagePath()))
                                        Picasso.with(BabyGrowthActivity.this).load(babyGrowthBean.getHeadImagePath()).into(headImage);
                                    if (!"".equals(babyGrowthBean.getBackImagePath()))
                                        Picasso.with(BabyGrowthActivity.this).load(babyGrowthBean.getBackImagePath()).into(backImage);

                                    babyNameText.setText(babyGrowthBean.getChildName());//小名
                                    ageTextView.setText(babyGrowthBean.getAge());
                                    sexTextView.setText(babyGrowthBean.getSex());
                                    noticeBabyGrowthTextView.setText(babyGrowthBean.getHealthInfo());
                                    babyTimeText.setText(babyGrowthBean.getMeasureDt());
                                    // Units are appended to the raw values as they arrive:
                                    // centimetres for height, kilograms for weight and degrees
                                    // Celsius for temperature.
                                    heightTextView.setText(babyGrowthBean.getHeight() + "cm");
                                    weightTextView.setText(babyGrowthBean.getWeight() + "kg");
                                    temperatureTextView.setText(babyGrowthBean.getTemperature() + "℃");


                                }
                            }
                        }
                    });
        }
    }

}
