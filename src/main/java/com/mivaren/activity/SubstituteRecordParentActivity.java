/*
 * Lists the current user's past substitute pickup applications and starts new ones. The list is
 * fetched from the parent history endpoint on creation and again in every onResume, so coming back
 * from SubstituteActivity refreshes it. A successful response fills the ListView through
 * SubstituteRecordParentActivityAdapter and keeps the parsed bean in parse. The item click handler
 * reads parse to find the tapped record's proxy id. startToActivity forwards proxyId as the
 * WuProxyId extra to both the detail screen and the new-application screen.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mivaren.R;
import com.mivaren.adapter.SubstituteRecordParentActivityAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.SubstituteRecordParentBean;
import com.mivaren.http.LecoOkHttpUtil;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.BuglyLog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SubstituteRecordParentActivity extends BaseActivity {

    private static final String TAG = "SubstituteRecordParentActivity";

    private RelativeLayout backSubstituteRecordTitleRl;
    private RelativeLayout addSubstituteRecordTitleRl;
    private ListView substituteRecordListView;
    /**
     * Null until a list item is tapped; the add button sends whatever value is held here, which is
     * the last tapped id after any tap.
     */
    private String proxyId;
    /**
     * Replaced on each OK response; row positions index into its getProxy() list, the same list
     * given to the adapter.
     */
    private SubstituteRecordParentBean parse;
    private RelativeLayout recordNoParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_substitute_record_parent);
        initView();

    }

    /**
     * Views are looked up before setListener and initParentList use them.
     */
    private void initView() {
        substituteRecordListView = (ListView) findViewById(R.id.substituteRecordListView);
        backSubstituteRecordTitleRl = (RelativeLayout) findViewById(R.id.backSubstituteRecordTitleRl);
        addSubstituteRecordTitleRl = (RelativeLayout) findViewById(R.id.addSubstituteRecordTitleRl);
        recordNoParent = (RelativeLayout) findViewById(R.id.recordNoParent);
        setListener();
        initParentList();
    }

    private void setListener() {
        backSubstituteRecordTitleRl.setOnClickListener(listener);
        addSubstituteRecordTitleRl.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backSubstituteRecordTitleRl:
                    finish();
                    break;
                case R.id.addSubstituteRecordTitleRl:
                    startToActivity(SubstituteActivity.class);
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    private void startToActivity(Class mClss) {
        Intent mIntent = new Intent(SubstituteRecordParentActivity.this, mClss);
        mIntent.putExtra("WuProxyId", proxyId);
        startActivity(mIntent);
    }

    /**
     * Does nothing without network. Request failures are ignored and leave the current list or
     * empty view as they were.
     */
    private void initParentList() {
        if (BabyApplication.checkNetworkAvailable()) {
            LecoOkHttpUtil.post()
                    .url("http://www.pickup-service.example:22066/api/Proxy/PHistoryList")
                    .addParams("schoolId", BabyApplication.SchoolId)
                    .addParams("userId", BabyApplication.UserId)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            BuglyLog.i(TAG, "家长历史记录列表 = " + response);
                            // An Error body leaves the views unchanged.
                            if (!response.equals("Error")) {
                                Gson gson = new Gson();
                                parse = gson.fromJson(response, SubstituteRecordParentBean.class);
                                if ("OK".equals(parse.getLyStatus())) {
                                    recordNoParent.setVisibility(View.GONE);
                                    substituteRecordListView.setVisibility(View.VISIBLE);
                                    substituteRecordListView.setAdapter(new SubstituteRecordParentActivityAdapter(
                                            parse.getProxy(), SubstituteRecordParentActivity.this));

                                    substituteRecordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // proxyId is set from the tapped row before
                                            // startToActivity reads it.
                                            proxyId = parse.getProxy().get(position).getProxyId();

                                            startToActivity(ApplyChildrenActivity.class);
                                        }
                                    });
                                } else {
                                    // 空记录提示图按屏宽 108:46 缩放
                                    int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                                    // For a screen 1080 pixels wide, the height is 1080 * 46 / 108
                                    // = 460; multiplying before dividing keeps integer precision.
                                    RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) recordNoParent.getLayoutParams();
                                    mLayoutParams.width = screenWidth;
                                    mLayoutParams.height = screenWidth * 46 / 108;
                                    recordNoParent.setLayoutParams(mLayoutParams);
                                    // The empty view and the list are toggled in opposite
                                    // directions, so only one of them shows.
                                    recordNoParent.setVisibility(View.VISIBLE);
                                    substituteRecordListView.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Reloads on every return to the foreground; on first launch, this follows the request already
     * made in initView.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initParentList();
    }

}
