/*
 * Shows the class presentation list for the current school and user, fetched from the ShowList
 * endpoint. initListView decides from the response whether the list or the empty placeholder is
 * shown and whether the add button appears. The add button opens ClassPresentationSendCeActivity.
 * An EventBus OneEntity whose content is "OK" makes the screen fetch the list again. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy, so the reload hook is active
 * for its whole lifetime.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaren.R;
import com.mivaren.adapter.ClassPresentationRecyclerViewAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.ClassPresentationActivityBean;
import com.mivaren.bean.OneEntity;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import android.support.v7.widget.DividerItemDecoration;
import com.mivaren.log.Logger;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassPresentationActivity extends BaseActivity {

    private static final String TAG = "ClassPresentationActivity";
    private RelativeLayout backClassPresentationRl;
    private RelativeLayout noClassPresentationRl;
    private RelativeLayout addRl;
    private RecyclerView classPresentationRecyclerView;
    private ClassPresentationRecyclerViewAdapter adapter;
    /**
     * Last parsed response, replaced on each successful fetch.
     */
    private ClassPresentationActivityBean parse;
    /**
     * One listener serves both header buttons and dispatches on the view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
            case R.id.backClassPresentationRl:
                finish();
                break;
            case R.id.addRl:
                startToActivity(ClassPresentationSendCeActivity.class);
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_presentation);
        // Registration is needed for sentParsms to receive OneEntity events. onDestroy undoes it.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        backClassPresentationRl = (RelativeLayout) findViewById(R.id.backClassPresentationRl);
        noClassPresentationRl = (RelativeLayout) findViewById(R.id.noClassPresentationRl);
        addRl = (RelativeLayout) findViewById(R.id.addRl);
        classPresentationRecyclerView = (RecyclerView) findViewById(R.id.classPresentationRecyclerView);
        //添加分割线
        classPresentationRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        classPresentationRecyclerView.setLayoutManager(layoutManager);
        setListener();
        initListView();
    }

    private void setListener() {
        backClassPresentationRl.setOnClickListener(listener);
        addRl.setOnClickListener(listener);
    }

    /**
     * Public and reused by sentParsms. Without network nothing is requested and the screen stays
     * as it is.
     */
    public void initListView() {
        if (BabyApplication.checkNetworkAvailable()) {
            GarbledMHttpClient mHttpClient = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            params.put("schoolId", BabyApplication.SchoolId);
            params.put("userId", BabyApplication.UserId);
            mHttpClient.asyncPost("http://api.example:22066/api/Classes/ShowList", params, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String result) {
                    Logger.i(TAG, "班级展示列表结果 = " + result);
                    // A result equal to "Error" is skipped, leaving everything on screen
                    // unchanged.
                    if (!result.equals("Error")) {
                        Gson gson = new Gson();
                        parse = gson.fromJson(result, ClassPresentationActivityBean.class);
                        if (parse != null) {
                            // Any status other than "NODATA" shows the list with a fresh adapter
                            // over getLyData. "NODATA" shows the empty placeholder instead.
                            if (!parse.getLyStatus().equals("NODATA")) {
                                noClassPresentationRl.setVisibility(View.GONE);
                                classPresentationRecyclerView.setVisibility(View.VISIBLE);
                                adapter = new ClassPresentationRecyclerViewAdapter(parse.getLyData(), ClassPresentationActivity.this);
                                classPresentationRecyclerView.setAdapter(adapter);
                            } else {
                                noClassPresentationRl.setVisibility(View.VISIBLE);
                                classPresentationRecyclerView.setVisibility(View.GONE);
                            }
                            // The response's issue flag alone decides whether the add button is
                            // shown.
                            if (parse.isIsIssue()) {
                                addRl.setVisibility(View.VISIBLE);
                            } else if (!parse.isIsIssue()) {
                                addRl.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Starts the given activity with no extras.
     */
    private void startToActivity(Class activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    /**
     * The back key closes the screen. false is returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }

    /**
     * Runs on the main thread. Only content "OK" triggers a reload; any other content is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sentParsms(OneEntity entity) {
        if ("OK".equals(entity.content)) {
            initListView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
