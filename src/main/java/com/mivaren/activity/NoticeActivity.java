/*
 * Notice category list. On create and on every resume it posts the school and user ids to the
 * all-messages endpoint and parses the JSON with Gson into NoticeBean. On status "OK" it rebuilds
 * the NoticeAdapter over the returned entries. Tapping an entry stores that entry's notify type in
 * notifyType and opens NoticeContentActivity with it as the "Wu" extra. Pull-to-refresh reruns the
 * request after a two-second delay on the main-thread Handler and then stops the refresh
 * indicator. Users of type "1" or "2" also get a button that opens NoticeReleaseActivity.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.mivaren.R;
import com.mivaren.adapter.NoticeAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.NoticeBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.mivaren.xlistview.XListView;
import com.google.gson.Gson;

import java.util.List;

public class NoticeActivity extends BaseActivity implements XListView.IXListViewListener{

    private static final String TAG = "NoticeActivity";
    private RelativeLayout backNoticeRl,noticeImageViewRl;
    private XListView noticeListView;
    private Handler mHandler;
    private String urlNoticeHome,urlNoticeBack;
    private List<NoticeBean.LyData> lyData;
    private NoticeAdapter adapter;
    /**
     * Type of the last tapped entry, 0 until a tap. startToActivity sends it with every launch,
     * including the publish screen.
     */
    private int notifyType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        initView();
    }

    private void initView(){
        noticeListView = (XListView) findViewById(R.id.noticeListView);
        backNoticeRl = (RelativeLayout) findViewById(R.id.backNoticeRl);
        noticeImageViewRl = (RelativeLayout) findViewById(R.id.noticeImageViewRl);
        mHandler = new Handler();
        // Only user types "1" and "2" get the publish button; for everyone else it keeps the
        // visibility set in the layout.
        if ("1".equals(BabyApplication.UserType) || "2".equals(BabyApplication.UserType)){
            noticeImageViewRl.setVisibility(View.VISIBLE);

        }
        initNotice();
        setListener();
    }

    private void setListener(){
        backNoticeRl.setOnClickListener(listener);
        noticeImageViewRl.setOnClickListener(listener);
    }

    /**
     * Reloads the list whenever the screen returns to the foreground, for example after a notice
     * is published and the release screen finishes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initNotice();
    }

    private void initNotice(){
        // With no network nothing is requested, and the list keeps whatever adapter it already
        // has.
        if (BabyApplication.checkNetworkAvailable()){
            GarbledMHttpClient client = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            params.put("schoolId", BabyApplication.SchoolId);
            params.put("userId", BabyApplication.UserId);
            urlNoticeHome = "http://school-api.example:22066/api/Notify/MsgAllList";
            client.asyncPost(urlNoticeHome, params,new GarbledMHttpClient.OnResponseListener(){
                @Override
                public void onResponse(String result) {
                    Logger.i(TAG,"集合通知" + result);
                    // A result equal to "Error" is treated as a failed call and ignored.
                    if (!result.equals("Error")){
                        Gson gson = new Gson();
                        NoticeBean parse = gson.fromJson(result, NoticeBean.class);
                        // Any status other than "OK" leaves the current list and listeners as they
                        // were.
                        if (parse != null && parse.getLyStatus().equals("OK")){
                            lyData = parse.getLyData();
                            // Each successful response gets a new adapter instead of updating the
                            // old one, and the refresh and item listeners are attached again with
                            // it.
                            adapter = new NoticeAdapter(lyData, NoticeActivity.this);
                            noticeListView.setAdapter(adapter);
                            noticeListView.setXListViewListener(NoticeActivity.this);
                            noticeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Position 0 is skipped and the other positions are shifted
                                    // down by one, so position 3 reads lyData index 2. This
                                    // matches a list with one leading header row.
                                    if (position != 0 ){
                                        notifyType = lyData.get(position - 1).getNotifyType();
                                        startToActivity(NoticeContentActivity.class);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backNoticeRl:
                    NoticeActivity.this.finish();
                    break;
                case R.id.noticeImageViewRl:
                    startToActivity(NoticeReleaseActivity.class);
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                break;
        }
        return false;
    }

    private void startToActivity(Class activity){
        Intent intent = new Intent(NoticeActivity.this, activity);
        // The int is sent as a string, so type 2 becomes "2". NoticeContentActivity compares that
        // value against "1" to "4".
        intent.putExtra("Wu",notifyType + "");
        startActivity(intent);
    }
    private void saveSp(String key,String value){
        SharedPreferences sharedPreferences = getSharedPreferences("activity_login", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key,value);
        edit.apply();
    }

    /**
     * 停止刷新
     */
    private void onLoad() {
        // Ends the pull-to-refresh state and sets the refresh-time label.
        noticeListView.stopRefresh();
        noticeListView.setRefreshTime("刚刚");
    }
    @Override
    public void onRefresh() {
        // The reload runs two seconds later on the main thread. Because initNotice is
        // asynchronous, onLoad stops the indicator as soon as the request is sent, not when its
        // response arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initNotice();
                onLoad();
            }
        },2000);
    }
}
