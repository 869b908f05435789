/*
 * Publishes a notice. The publish row sends the title and content fields, with the school and user
 * ids, to the send-message endpoint, and the response status decides which toast the Handler
 * shows. A tap clears isChecked and starts a TimeThread that sets it back after two seconds, so
 * further taps in that window are ignored. On "OK" the Handler receives message 1 and the screen
 * finishes. On "ERROR" it receives message 2 and the screen stays open for another try. An empty
 * title or content shows a toast and sends nothing, but still starts the two-second lockout.
 */
package com.mivaren.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.NoticeReleaseBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.google.gson.Gson;

public class NoticeReleaseActivity extends BaseActivity {

    private static final String TAG = "NoticeReleaseActivity";
    private RelativeLayout backReleaseNoticeRl,publishNoticeTextViewRl;
    private String urlNotice;
    private EditText releaseNoticeTitleEditText,releaseNoticeContentEditText;

    /**
     * Last status string parsed from a publish response.
     */
    public String currentNoticeState;
    /**
     * True while a publish tap will be accepted. A tap clears it and TimeThread restores it two
     * seconds later.
     */
    private Boolean isChecked = true;
    private boolean isSearchClick = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_notice);
        initView();
    }

    private void initView(){
        releaseNoticeTitleEditText = (EditText) findViewById(R.id.releaseNoticeTitleEditText);
        releaseNoticeContentEditText = (EditText) findViewById(R.id.releaseNoticeContentEditText);
        backReleaseNoticeRl = (RelativeLayout) findViewById(R.id.backReleaseNoticeRl);
        publishNoticeTextViewRl = (RelativeLayout) findViewById(R.id.publishNoticeTextViewRl);
        setListener();
    }
    private void setListener(){
        backReleaseNoticeRl.setOnClickListener(listener);
        publishNoticeTextViewRl.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.backReleaseNoticeRl:
                    NoticeReleaseActivity.this.finish();
                    break;
                case R.id.publishNoticeTextViewRl:
                    // Taps while the flag is false do nothing, so a quick burst of taps sends one
                    // request.
                    if (isChecked) {
                        setProcessFlag();
                        isSearchClick = true;
                        initNotice();
                        // The lockout thread starts after initNotice returns, whether or not a
                        // request was actually sent.
                        new TimeThread().start();
                    }
                    break;
            }
        }
    };

    private void initNotice(){
        // With no network, nothing is sent and no toast is shown; the tap still starts the
        // lockout.
        if (BabyApplication.checkNetworkAvailable()) {
            String noticeTitle = releaseNoticeTitleEditText.getText().toString();
            String noticeMessage = releaseNoticeContentEditText.getText().toString();
            // Both fields must be non-empty; text made only of spaces counts as filled.
            if (!noticeTitle.equals("") && !noticeMessage.equals("")) {
                GarbledMHttpClient client = new GarbledMHttpClient();
                RequestParams params = new RequestParams();
                params.put("schoolId", BabyApplication.SchoolId);
                params.put("userId", BabyApplication.UserId);
                params.put("msgTitle", noticeTitle);
                params.put("msgInfo", noticeMessage);
                urlNotice = "http://school-api.example:22066/api/Notify/SendMessage";
                client.asyncPost(urlNotice, params, new GarbledMHttpClient.OnResponseListener() {
                    @Override
                    public void onResponse(String result) {
                        Logger.i(TAG, "测试发送通知" + result);
                        if (!result.equals("Error")) {
                            Gson gson = new Gson();
                            NoticeReleaseBean parse = gson.fromJson(result, NoticeReleaseBean.class);
                            if (parse != null) {
                                currentNoticeState = parse.getLyStatus();
                                if (currentNoticeState.equals("OK")) {
                                    // The message goes to mHandler, which shows the success toast
                                    // in handleMessage on the main thread.
                                    Message msg = mHandler.obtainMessage(1);
                                    msg.what = 1;
                                    mHandler.sendMessage(msg);
                                    // The screen closes right after queueing the message.
                                    // NoticeActivity then reloads its list in onResume.
                                    NoticeReleaseActivity.this.finish();
                                } else if (currentNoticeState.equals("ERROR")) {
                                    // Statuses other than "OK" and "ERROR" show no toast and leave
                                    // the screen open.
                                    Message msg = mHandler.obtainMessage(2);
                                    msg.what = 2;
                                    mHandler.sendMessage(msg);
                                }
                            }
                        }
                    }
                });
            } else {
                // Shown on the calling thread, which is the main thread because this runs from the
                // click listener.
                Toast.makeText(this, "标题或内容不能为空", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Created during field initialisation on the main thread, so handleMessage runs there. what 1
     * means published and 2 means failed; other codes go to the default handling.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.what == 1) {
                        Toast.makeText(NoticeReleaseActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    Toast.makeText(NoticeReleaseActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    super.handleMessage(msg);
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
    /**
     * Clears the tap flag before the request starts, so a second tap within two seconds is
     * rejected.
     */
    private synchronized void setProcessFlag() {
        isChecked = false;
    }
    /**
     * Sleeps two seconds on its own thread and then re-enables publishing. If the sleep is
     * interrupted, the trace is printed and the flag stays false.
     */
    private class TimeThread extends Thread {
        @Override
        public void run() {
            try {
                sleep(2000);
                isChecked = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
