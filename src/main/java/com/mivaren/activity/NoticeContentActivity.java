/*
 * Shows one notice category. It reads the category code from the "Wu" extra and sets the header
 * title for codes "1" to "4". It then posts the school id, the user id and that code to the
 * per-category list endpoint. The response is parsed into NoticeContentBean and, unless its status
 * is "NODATA", bound to the ListView through NoticeContentAdapter. setTextNoticeContent must run
 * before initNoticeRead, because the request uses the input field it fills.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.adapter.NoticeContentAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.NoticeContentBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.google.gson.Gson;

import java.util.List;

public class NoticeContentActivity extends BaseActivity{

    private static final String TAG = "NoticeContentActivity";
    private RelativeLayout backNoticeContentRl;
    private ListView noticeContentListView;
    private String urlNoticeRead;
    private NoticeContentBean parse;
    private NoticeContentAdapter adapter;
    private TextView textNotice;
    private List<NoticeContentBean.LyData> lyData;
    /**
     * Category code from the launching intent, used by both the title lookup and the request.
     */
    private String input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_content);
        initView();
    }

    private void initView(){
        backNoticeContentRl = (RelativeLayout) findViewById(R.id.backNoticeContentRl);
        noticeContentListView = (ListView) findViewById(R.id.noticeContentListView);
        textNotice = (TextView) findViewById(R.id.textNotice);
        setListener();
        setTextNoticeContent();
        initNoticeRead();
    }
    private void setListener(){
        backNoticeContentRl.setOnClickListener(listener);
    }
    private void setTextNoticeContent(){
        Intent intent = getIntent();
        if (intent != null) {
            input = intent.getStringExtra("Wu");
            // A code outside "1" to "4" leaves the title text set in the layout.
            if (input.equals("1")) {
                Logger.e("Wu","ListView是否点击了1");
                textNotice.setText("系统通知");
            } else if (input.equals("2")) {
                textNotice.setText("园长消息");
            } else if (input.equals("3")) {
                textNotice.setText("老师消息");
            }else if (input.equals("4")){
                textNotice.setText("刷卡提醒");
            }
        }
    }

    /**
     * With no network no request is made, and the list stays empty.
     */
    private void initNoticeRead(){
        if (BabyApplication.checkNetworkAvailable()) {
            urlNoticeRead = "http://school-api.example:22066/api/Notify/MsgList";
            GarbledMHttpClient client = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            // Concatenating with "" sends each value in its string form.
            params.put("schoolId", BabyApplication.SchoolId + "");
            params.put("userId", BabyApplication.UserId + "");
            params.put("notifyType",input + "");
            client.asyncPost(urlNoticeRead, params,new GarbledMHttpClient.OnResponseListener(){
                @Override
                public void onResponse(String result) {
                    Logger.i(TAG,"二级通知列表" + result);
                    // A result equal to "Error" is treated as a failed call and ignored.
                    if (!result.equals("Error")){
                        Gson gson = new Gson();
                        parse = gson.fromJson(result, NoticeContentBean.class);
                        // Only "NODATA" is filtered here, so any other status reaches the adapter
                        // with whatever getLyData returns.
                        if (parse != null && !parse.getLyStatus().equals("NODATA")){
                            lyData = parse.getLyData();
                            adapter = new NoticeContentAdapter(lyData,NoticeContentActivity.this);
                            noticeContentListView.setAdapter(adapter);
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
                case R.id.backNoticeContentRl:
                    NoticeContentActivity.this.finish();
                    break;
            }
        }
    };

    /**
     * The back key finishes this screen directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                break;
        }
        return false;
    }
}
