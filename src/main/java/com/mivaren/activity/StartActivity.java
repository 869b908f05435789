/*
 * Splash screen that moves on to LoginActivity about two seconds after it settles. Message 100 on
 * the handler does the switch and finishes this screen. With a network it first fetches a start
 * image and loads it with Picasso; without one it shows the bundled offline picture. Every path,
 * including request errors and bad JSON, ends by scheduling that message.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.mivaren.R;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.util.Utils;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends BaseActivity {
    private static final String TAG = "StartActivity";
    //定义一个Handler
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                Intent intent = new Intent(StartActivity.this, LoginActivity.class);
                startActivity(intent);
                StartActivity.this.finish();
            }
        }
    };
    private ImageView startImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        initView();

        if (BabyApplication.checkNetworkAvailable()) {
            requestStartImg();
        } else {
            startImg.setBackgroundResource(R.mipmap.start_nonet);
            // 2000 ms delay, the same as the online paths, so the offline picture stays up for two
            // seconds.
            handler.sendEmptyMessageDelayed(100, 2000);
        }
    }

    private void requestStartImg() {
        LecoOkHttpUtil.post().url("http://api.kindergarten.example:22066/api/com/StartImage").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // 请求失败时也要进入登录页
                handler.sendEmptyMessageDelayed(100, 2000);
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: =======" + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // optString returns an empty string for a missing key, so a reply without
                    // StartImge keeps the current image.
                    if (!obj.optString("StartImge").equals(null) && !obj.optString("StartImge").equals("")) {
                        // The raw value goes through Utils.reSetImageURL before Picasso loads it
                        // asynchronously into startImg.
                        String imageUrl = Utils.reSetImageURL(obj.optString("StartImge"));
                        Picasso.with(getApplicationContext()).load(imageUrl).into(startImg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sits after the try block, so a JSONException still leads to login two seconds
                // later.
                handler.sendEmptyMessageDelayed(100, 2000);
            }
        });
    }

    private void initView() {
        startImg = (ImageView) findViewById(R.id.startImg);

    }
}
