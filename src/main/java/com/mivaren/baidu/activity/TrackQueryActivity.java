/*
 * Shows the school's bus status as plain text. On open and on each refresh tap it posts the school
 * and user ids to a map endpoint. It parses the reply with Gson into LocEntity, then fills the
 * status, name, service id and query-time fields. When the network check fails, no request is sent
 * and the previous text stays in place.
 */
package com.mivaren.baidu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.LocEntity;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.log.Logger;
import com.mivaren.util.Utils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 校车定位：显示学校校车的定位信息（没有地图，直接列出校车数据）
 */
public class TrackQueryActivity extends BaseActivity {

    private static final String TAG = "TrackQueryActivity";
    private RelativeLayout backTrackQueryRl;
    private RelativeLayout refreshTrackQueryRl;
    private TextView trackEntityNameTextView;
    private TextView trackServiceIdTextView;
    private TextView trackStatusTextView;
    private TextView trackTimeTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_query);
        backTrackQueryRl = (RelativeLayout) findViewById(R.id.backTrackQueryRl);
        refreshTrackQueryRl = (RelativeLayout) findViewById(R.id.refreshTrackQueryRl);
        trackEntityNameTextView = (TextView) findViewById(R.id.trackEntityNameTextView);
        trackServiceIdTextView = (TextView) findViewById(R.id.trackServiceIdTextView);
        trackStatusTextView = (TextView) findViewById(R.id.trackStatusTextView);
        trackTimeTextView = (TextView) findViewById(R.id.trackTimeTextView);
        backTrackQueryRl.setOnClickListener(listener);
        refreshTrackQueryRl.setOnClickListener(listener);
        initSchoolBus();
    }

    /**
     * Shared by the back and refresh buttons; refresh reruns the whole query.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backTrackQueryRl:
                    finish();
                    break;
                case R.id.refreshTrackQueryRl:
                    initSchoolBus();
                    break;
            }
        }
    };

    /**
     * 读取校车数据
     */
    private void initSchoolBus() {
        if (!BabyApplication.checkNetworkAvailable()) {
            return;
        }
        // Set before the request so the user sees a query is running; onError and onResponse both
        // replace it.
        trackStatusTextView.setText("正在查询校车...");
        LecoOkHttpUtil.post().url("http://api.kindergarten.example:22066/api/Map/Machine")
                .addParams("schoolId", BabyApplication.SchoolId)
                .addParams("userId", BabyApplication.UserId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Logger.e(TAG, "校车数据获取失败 = " + e.getMessage());
                        trackStatusTextView.setText("校车数据获取失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        Logger.i(TAG, "校车数据 = " + response);
                        // Stays null if Gson throws on malformed text, and the check below treats
                        // that like a failed status.
                        LocEntity bean = null;
                        try {
                            bean = new Gson().fromJson(response, LocEntity.class);
                        } catch (Exception e) {
                            Logger.e(TAG, "校车数据解析失败 = " + e.getMessage());
                        }
                        // The time is written whatever the outcome, so it shows when the last
                        // reply arrived, not when the data was valid.
                        trackTimeTextView.setText(Utils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
                        // Any status other than exactly "OK" is a failure. Example:
                        // {"LyStatus":"NO","WarningInfo":"x"} shows x. A null bean or an empty
                        // WarningInfo shows the default no-bus text. In both cases the name and id
                        // fields are cleared.
                        if (bean == null || !"OK".equals(bean.getLyStatus())) {
                            String warning = bean == null ? null : bean.getWarningInfo();
                            trackStatusTextView.setText(warning != null && !warning.equals("") ? warning : "学校暂无校车");
                            trackEntityNameTextView.setText("");
                            trackServiceIdTextView.setText("");
                            return;
                        }
                        trackStatusTextView.setText("校车在线");
                        // An OK reply without LyData still shows the bus as online, but leaves the
                        // name and id from the previous query.
                        if (bean.getLyData() != null) {
                            trackEntityNameTextView.setText(bean.getLyData().getEntityName());
                            trackServiceIdTextView.setText(bean.getLyData().getServiceId());
                        }
                    }
                });
    }
}
