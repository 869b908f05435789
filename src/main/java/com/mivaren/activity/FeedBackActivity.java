/*
 * Lets the user send a feedback message and shows the list of earlier feedback messages. Sending
 * posts the school id, user id and text. When the reply status is "OK", it clears the input and
 * reloads the list. The list is requested from both onCreate and onResume, so opening the screen
 * fetches it twice. The send button shows a progress dialog, and each outcome of the send closes
 * it.
 */
package com.mivaren.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.adapter.PrincipalMailboxListViewAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.PrincipalMailboxBean;
import com.mivaren.bean.PrincipalMailboxListViewBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.google.gson.Gson;

import java.util.List;

/**
 * 意见反馈
 */

public class FeedBackActivity extends BaseActivity {

    private static final String TAG = "FeedBackActivity";

    private RelativeLayout backFeedBackRl;

    private EditText editTextFeedBack;
    private RelativeLayout sendOutFeedBackRl;
    private Boolean isAnonymous;
    /**
     * Holds the send endpoint and is reassigned on every send.
     */
    private String urlFeedBack;
    private String urlFeedBackListView;
    private ListView feedBackListView;
    private PrincipalMailboxListViewAdapter adapter;
    /**
     * Rows of the last non-empty list reply, handed to the adapter.
     */
    private List<PrincipalMailboxListViewBean.LyData> lyData;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        initView();
    }

    private void initView() {

        editTextFeedBack = (EditText) findViewById(R.id.editTextFeedBack);

        sendOutFeedBackRl = (RelativeLayout) findViewById(R.id.sendOutFeedBackRl);
        backFeedBackRl = (RelativeLayout) findViewById(R.id.backFeedBackRl);

        feedBackListView = (ListView) findViewById(R.id.feedBackListView);
        
        // Listeners are set before the first list request is started.
        setListener();
        
        // onResume, which runs right after onCreate, also calls this loader.
        initListViewFeedBack();
        
    }
    private void setListener() {

        backFeedBackRl.setOnClickListener(listener);
        sendOutFeedBackRl.setOnClickListener(listener);
    }

    /**
     * 点击事件
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.backFeedBackRl:

                    finish();

                    break;

                case R.id.sendOutFeedBackRl:

                    // The progress dialog is opened here and closed inside initFeedBack on each
                    // branch it takes.
                    showProgressDialog();
                    initFeedBack();
                    
                    break;
                    
            }
        }
    };

    /**
     * 意见反馈
     */
    private void initFeedBack() {
        
        // When offline, the dialog is closed and no message is shown.
        if (BabyApplication.checkNetworkAvailable()) {

            String content = editTextFeedBack.getText().toString();

            // Only the exact empty string is rejected; the text is not trimmed, so spaces alone
            // are sent.
            if (!content.equals("")) {

                urlFeedBack = "http://www.server.example:22066/api/User/SendSug";
                GarbledMHttpClient client = new GarbledMHttpClient();
                RequestParams params = new RequestParams();

                // The school and user ids are read from static fields on BabyApplication.
                params.put("schoolId", BabyApplication.SchoolId);
                params.put("userId", BabyApplication.UserId);
                params.put("msgInfo", content);

                client.asyncPost(urlFeedBack, params, new GarbledMHttpClient.OnResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        Logger.i(TAG, "意见反馈 = " + response);

                        // The literal "Error" counts as a failed send and shows the failure toast.
                        if (!response.equals("Error")) {

                            Gson gson = new Gson();
                            PrincipalMailboxBean parse = gson.fromJson(response, PrincipalMailboxBean.class);

                            // Only an "OK" status counts as success; any other status shows the
                            // failure toast.
                            if (parse.getLyStatus().equals("OK")) {
                                
                                closeProgressDialog();
                                Toast.makeText(FeedBackActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                
                                // The input is cleared before the reload, so the newly sent
                                // message appears in the refreshed list.
                                editTextFeedBack.setText("");
                                initListViewFeedBack();
                                
                            } else {
                                closeProgressDialog();
                                Toast.makeText(FeedBackActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            closeProgressDialog();
                            Toast.makeText(FeedBackActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } else {

                // An empty input closes the dialog and shows a toast, and no request is made.
                closeProgressDialog();
                Toast.makeText(this, "意见反馈不能为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Offline sends close the dialog and show no message.
            closeProgressDialog();
        }
    }

    /**
     * 意见反馈列表
     */
    private void initListViewFeedBack() {

        // The list is fetched for the same school and user ids as the send.
        if (BabyApplication.checkNetworkAvailable()) {

            urlFeedBackListView = "http://www.server.example:22066/api/User/SugList";
            GarbledMHttpClient client = new GarbledMHttpClient();
            RequestParams params = new RequestParams();

            params.put("schoolId", BabyApplication.SchoolId);
            params.put("userId", BabyApplication.UserId);

            client.asyncPost(urlFeedBackListView, params, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String response) {

                    Logger.i(TAG, "意见反馈列表 =" + response);

                    // An "Error" reply leaves the list as it is.
                    if (!response.equals("Error")) {

                        Gson gson = new Gson();
                        PrincipalMailboxListViewBean bean = gson.fromJson(response, PrincipalMailboxListViewBean.class);

                        if (bean != null) {

                            // A NODATA status hides the list entirely.
                            if (!bean.getLyStatus().equals("NODATA")) {

                                // The list is made visible again here, since an earlier NODATA
                                // reply may have hidden it.
                                feedBackListView.setVisibility(View.VISIBLE);
                                lyData = bean.getLyData();
                                adapter = new PrincipalMailboxListViewAdapter(lyData, FeedBackActivity.this);

                                feedBackListView.setAdapter(adapter);
                                
                            } else {
                                feedBackListView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every return to the screen, which includes the first open after onCreate.
        initListViewFeedBack();
    }

    /**
     * Writes one string into the "activity_login" preferences; apply stores it in the background
     * without blocking.
     */
    private void saveSp(String key, String value) {
        SharedPreferences loginInfo = getSharedPreferences("activity_login", MODE_PRIVATE);
        SharedPreferences.Editor edit = loginInfo.edit();
        edit.putString(key, value);
        edit.apply();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the screen, and all keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
        }
        return false;
    }
}
