/*
 * Shows the activity-video list for the current school and user, and opens a player screen for the
 * tapped row. onCreate inflates the layout, then initView wires the back button and the row click
 * and fires one asynchronous POST. Its response fills lyData and the adapter. lyData is shared
 * between the response and the click handler: the handler indexes it by row position, so the rows
 * and lyData must always come from the same list. When the network check fails, no request is sent
 * and the list stays empty.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.adapter.FriendNewListViewAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.ListViewActivityBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.google.gson.Gson;

import java.util.List;

/**
 * 活动视频列表，点击播放
 */
public class ActivityListViewActivity extends BaseActivity {

    private static final String TAG = "ActivityListViewActivity";
    private RelativeLayout backActivityListViewRl;
    private ListView activityListView;
    private TextView activityListEmptyTextView;
    private FriendNewListViewAdapter adapter;
    /**
     * Set only by a successful response and handed to the adapter as-is, so row position n maps to
     * lyData.get(n).
     */
    private List<ListViewActivityBean.LyDataBean> lyData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view_activity);
        initView();
    }

    private void initView() {
        backActivityListViewRl = (RelativeLayout) findViewById(R.id.backActivityListViewRl);
        activityListView = (ListView) findViewById(R.id.activityListView);
        activityListEmptyTextView = (TextView) findViewById(R.id.activityListEmptyTextView);
        backActivityListViewRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        activityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only after the adapter has been built from lyData, so position is
                // always a valid index here.
                ListViewActivityBean.LyDataBean bean = lyData.get(position);
                Intent intent = new Intent(ActivityListViewActivity.this, ActivityListViewVideoActivity.class);
                // Appending "" turns a null field into the text "null" rather than a null extra.
                // The same applies to the three extras below.
                intent.putExtra("Wu", bean.getVideoUrl() + "");
                intent.putExtra("WuTitle", bean.getVideoTitle() + "");
                intent.putExtra("inputShareUrl", bean.getShowUrl() + "");
                intent.putExtra("inputIg", bean.getImgPath() + "");
                startActivity(intent);
            }
        });
        initVideoList();
    }

    /**
     * 请求活动视频列表
     */
    private void initVideoList() {
        // checkNetworkAvailable shows its own toast when offline, so this branch only has to skip
        // the request.
        if (BabyApplication.checkNetworkAvailable()) {
            String url = "http://api.kindergarten.example:22066/api/Activity/VideoList";
            GarbledMHttpClient client = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            params.put("schoolId", BabyApplication.SchoolId + "");
            params.put("userId", BabyApplication.UserId + "");
            client.asyncPost(url, params, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String result) {
                    Logger.i(TAG, "活动视频列表 = " + result);
                    // A body of exactly "Error" is treated as a failure and leaves the list and
                    // the empty text as they were.
                    if (result.equals("Error")) {
                        return;
                    }
                    ListViewActivityBean bean = new Gson().fromJson(result, ListViewActivityBean.class);
                    // A null bean, status "NODATA" or a null list all fall through to the empty
                    // message. An empty list passes this check, gets an adapter with zero rows and
                    // also shows the empty text.
                    if (bean != null && !"NODATA".equals(bean.getLyStatus()) && bean.getLyData() != null) {
                        lyData = bean.getLyData();
                        adapter = new FriendNewListViewAdapter(lyData, ActivityListViewActivity.this);
                        activityListView.setAdapter(adapter);
                        activityListEmptyTextView.setVisibility(lyData.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        activityListEmptyTextView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // For the back key the screen is finished first. False is returned for every key.
        return false;
    }
}
