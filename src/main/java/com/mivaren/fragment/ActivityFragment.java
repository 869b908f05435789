/*
 * Shows the school's activity list for the current user and opens either an activity's details or
 * the release screen. The list is fetched by posting schoolId and userId from BabyApplication, and
 * Gson parses the JSON response into parse, which both fills the adapter and serves item clicks.
 * The empty-state layout shows instead of the list when the status is NODATA. Loading starts
 * whenever the fragment becomes visible, after a pull-to-refresh, and when a local
 * "ActivityParticipation" broadcast carries "OK". The receiver is registered in onCreateView and
 * unregistered in onDestroyView, so those two calls must stay paired.
 */
package com.mivaren.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.activity.ActivityParticipationActivity;
import com.mivaren.activity.ReleaseActivity;
import com.mivaren.adapter.ActivityAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.bean.ActivityBean;
import com.mivaren.broadcast.BroadCastManager;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.mivaren.xlistview.XListView;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.BuglyLog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 活动列表
 */

public class ActivityFragment extends Fragment implements XListView.IXListViewListener {
    private View view;
    private TextView releaseActivityTextView;
    private RelativeLayout noActivityRl;
    private XListView activityListView;
    private String urlActivity;
    /**
     * Holds the latest parsed response; the item click listener reads this field at click time, so
     * after a reload a tap indexes into the newest list.
     */
    private ActivityBean parse;
    private ActivityAdapter adapter;
    private Handler mHandler;

    /**
     * These are copied from the tapped item just before navigation and sent by startToActivity as
     * string extras. They keep the last tap's values, so the release button sends those, or the
     * text null if no item has been tapped yet.
     */
    private String WuAcyId;
    private Boolean WuSalf, WuJoin, WuAbolish;//是否是自己 是否参加 是否废除

    private LocalReceiver mReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        view = layoutInflater.inflate(R.layout.fragment_activity, null);
        // Listens for the "ActivityParticipation" action through BroadCastManager so that another
        // screen can ask this list to reload; if registration fails, the error is only printed and
        // the view is still built.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ActivityParticipation");
            mReceiver = new LocalReceiver();
            Logger.e("Wu", "广播你每次过来没得0");
            BroadCastManager.getInstance().registerReceiver(getActivity(), mReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initView assigns activityListView, so the refresh listener can only be attached after it
        // runs.
        initView();
        activityListView.setXListViewListener(this);
        return view;
    }

    private void initView() {
        releaseActivityTextView = (TextView) view.findViewById(R.id.releaseActivityTextView);
        noActivityRl = (RelativeLayout) view.findViewById(R.id.noActivityRl);
        activityListView = (XListView) view.findViewById(R.id.activityListView);
        mHandler = new Handler();
        setListener();
    }

    private void setListener() {
        releaseActivityTextView.setOnClickListener(listener);
        releaseActivityTextView.setText(Html.fromHtml("<u>发布活动</u>"));
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.releaseActivityTextView:
                    startToActivity(ReleaseActivity.class);
                    break;
            }
        }
    };

    /**
     * Sends the same list request and handles the result the same way as initActivityFragmentOne,
     * but through GarbledMHttpClient with RequestParams instead of the OkHttp builder; nothing
     * runs when no network is available.
     */
    private void initActivityFragment() {
        if (BabyApplication.checkNetworkAvailable()) {
            GarbledMHttpClient httpClient = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            params.put("schoolId", BabyApplication.SchoolId);
            params.put("userId", BabyApplication.UserId);
            urlActivity = "http://school-api.example:22066/api/Activity/List";
            httpClient.asyncPost(urlActivity, params, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String s) {
                    BuglyLog.e("Wu", "活动列表 = " + s);
                    // The literal "Error" counts as a failed request and leaves the current views
                    // untouched.
                    if (!s.equals("Error")) {
                        Gson gson = new Gson();
                        parse = gson.fromJson(s, ActivityBean.class);
                        if (parse != null) {
                            // Any status other than "NODATA" shows the list and hides the empty
                            // layout; "NODATA" does the reverse.
                            if (!parse.getLyStatus().equals("NODATA")) {
                                noActivityRl.setVisibility(View.GONE);
                                activityListView.setVisibility(View.VISIBLE);

                                try {
                                    // A new adapter replaces the previous one on every successful
                                    // load; a NullPointerException raised while building it, such
                                    // as from missing data, is only logged.
                                    adapter = new ActivityAdapter(parse.getLyData(), getActivity());
                                    activityListView.setAdapter(adapter);
                                    activityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // For example, a tap on the first data row arrives as
                                            // position 1 and reads index 0.
                                            WuSalf = parse.getLyData().get(position - 1).getSalf();//防止下拉刷新会多出一个，所以需要 - 1
                                            WuAcyId = parse.getLyData().get(position - 1).getAcyId();//防止下拉刷新会多出一个，所以需要 - 1
                                            WuJoin = parse.getLyData().get(position - 1).getJoin();//防止下拉刷新会多出一个，所以需要 - 1
                                            WuAbolish = parse.getLyData().get(position - 1).getAbolish();//防止下拉刷新会多出一个，所以需要 - 1

                                            Logger.e("Wu", "WuAcyId = " + WuAcyId);
                                            startToActivity(ActivityParticipationActivity.class);
                                        }
                                    });
                                } catch (NullPointerException e) {
                                    Logger.e("Wu", "活动列表是不是为空 " + e.getMessage());
                                }
                            } else {
                                noActivityRl.setVisibility(View.VISIBLE);
                                activityListView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Loads the list with the OkHttp-style builder; this is the loader that runs on visibility,
     * refresh and broadcast. The network check comes first, so a call made while offline does
     * nothing.
     */
    private void initActivityFragmentOne() {
        if (BabyApplication.checkNetworkAvailable()) {
            urlActivity = "http://school-api.example:22066/api/Activity/List";
            LecoOkHttpUtil.post().url(urlActivity).addParams("schoolId", BabyApplication.SchoolId).addParams("userId", BabyApplication.UserId).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public void onResponse(String s) {
                    BuglyLog.e("Wu", "活动列表2 = " + s);
                    if (!s.equals("Error")) {
                        Gson gson = new Gson();
                        parse = gson.fromJson(s, ActivityBean.class);
                        if (parse != null) {
                            if (!parse.getLyStatus().equals("NODATA")) {
                                noActivityRl.setVisibility(View.GONE);
                                activityListView.setVisibility(View.VISIBLE);

                                try {
                                    adapter = new ActivityAdapter(parse.getLyData(), getActivity());
                                    activityListView.setAdapter(adapter);
                                    activityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            WuSalf = parse.getLyData().get(position - 1).getSalf();//防止下拉刷新会多出一个，所以需要 - 1
                                            WuAcyId = parse.getLyData().get(position - 1).getAcyId();//防止下拉刷新会多出一个，所以需要 - 1
                                            WuJoin = parse.getLyData().get(position - 1).getJoin();//防止下拉刷新会多出一个，所以需要 - 1
                                            WuAbolish = parse.getLyData().get(position - 1).getAbolish();//防止下拉刷新会多出一个，所以需要 - 1

                                            Logger.e("Wu", "WuAcyId = " + WuAcyId);
                                            startToActivity(ActivityParticipationActivity.class);
                                        }
                                    });
                                } catch (NullPointerException e) {
                                    Logger.e("Wu", "活动列表是不是为空 " + e.getMessage());
                                }
                            } else {
                                noActivityRl.setVisibility(View.VISIBLE);
                                activityListView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Passes the four item values as strings; string concatenation turns a null Boolean into the
     * text "null", which is what the release button sends before any item has been tapped.
     */
    private void startToActivity(Class other) {
        Intent intent = new Intent(getActivity(), other);
        intent.putExtra("WuSalf", WuSalf + "");
        intent.putExtra("WuJoin", WuJoin + "");
        intent.putExtra("WuAbolish", WuAbolish + "");
        intent.putExtra("WuAcyId", WuAcyId + "");
        startActivity(intent);
    }


    /**
     * 可见时加载数据
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The list is fetched again each time the fragment becomes visible; hiding it starts no
        // request.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            initActivityFragmentOne();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver that onCreateView registered, using the same BroadCastManager
        // and host activity.
        BroadCastManager.getInstance().unregisterReceiver(getActivity(), mReceiver);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // The reload starts after a 2000 ms delay on the Handler created in initView. The request
        // is asynchronous, so the existing adapter is notified and the refresh header is stopped
        // at once, without waiting for the response, which later installs a new adapter.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //刷新数据
                initActivityFragmentOne();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                onLoad();
            }
        }, 2000);
    }

    /**
     * 界面的停止或刷新
     */
    private void onLoad() {
        // Closes the pull-to-refresh header and sets its last-refresh label.
        activityListView.stopRefresh();
        activityListView.setRefreshTime("刚刚");
    }

    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only an intent whose "OK" extra equals "OK" triggers a reload.
            if (intent.getStringExtra("OK").equals("OK")) {
                initActivityFragmentOne();
            }
        }
    }
}
