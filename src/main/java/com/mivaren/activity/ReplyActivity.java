/*
 * Lets a user type a reply to a principal-mailbox message and post it to the server. The send
 * button reads the text box, adds the school, user and suggestion ids kept as statics on
 * BabyApplication, and posts them asynchronously. A response whose status reads OK sets
 * BabyApplication.Status to "OK" and closes the screen. The back button and the hardware back key
 * both just finish the activity.
 */
package com.mivaren.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.PrincipalMailboxBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.google.gson.Gson;

//回复
public class ReplyActivity extends BaseActivity{
    private static final String TAG = "ReplyActivity";

    /**
     * Set each time a send is tried, just before the request is built, and holds nothing until
     * then.
     */
    private String urlPrincipalMailboxReply;

    private RelativeLayout sendOutReplyRl;
    private EditText editTextReplyContent;
    private RelativeLayout backReplyRl;
    private OnListFragmentListener listenerOne;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_reply);
        initView();
    }

    /**initView
     * 初始化视图控件
     */
    private void initView() {
        backReplyRl = (RelativeLayout) findViewById(R.id.backReplyRl);
        sendOutReplyRl = (RelativeLayout) findViewById(R.id.sendOutReplyRl);
        editTextReplyContent = (EditText) findViewById(R.id.editTextReplyContent);
        // Listeners are attached only after all three views are found, because setListener
        // dereferences them.
        setListener();
    }

    /**
     * setListener
     * 控件的监听方法
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both buttons and picks its action from the clicked view's id. A
            // click on any other view falls through with no effect.
            switch (v.getId()){
                case R.id.backReplyRl:
                    ReplyActivity.this.finish();
                    break;
                case R.id.sendOutReplyRl:
                    initReplyPrincipalMailbox();
                    break;
            }
        }
    };

    private void setListener() {
        backReplyRl.setOnClickListener(listener);
        sendOutReplyRl.setOnClickListener(listener);
    }

    //按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                ReplyActivity.this.finish();
                break;
            default:
                break;
        }
        // Returning false after finishing marks the key as unhandled, but the activity is already
        // finishing either way.
        return false;
    }


    //回复校长信箱
    private void initReplyPrincipalMailbox() {
        // With no network the method returns silently: no request is made and no message is shown.
        if (BabyApplication.checkNetworkAvailable()){
            urlPrincipalMailboxReply = "http://api.kindergarten.example:22066/api/Suggestions/LeaderReply";
            String inputReplyContent = editTextReplyContent.getText().toString();
            Logger.i(TAG, "回复的学校名  = " + BabyApplication.SchoolId);
            Logger.i(TAG, "回复的用户名  = " + BabyApplication.UserId);
            Logger.i(TAG, "回复的用户名  = " + BabyApplication.SugId );
            Logger.i(TAG, "回复内容的值   =" + inputReplyContent);
            // Only an exactly empty string is rejected, so text made only of spaces is still sent.
            if (!inputReplyContent.equals("")){
                GarbledMHttpClient httpClient = new GarbledMHttpClient();
                RequestParams params = new RequestParams();
                params.put("schoolId", BabyApplication.SchoolId);
                params.put("userId", BabyApplication.UserId);
                params.put("sugId", BabyApplication.SugId);
                params.put("msgInfo", inputReplyContent);
                httpClient.asyncPost(urlPrincipalMailboxReply, params, new GarbledMHttpClient.OnResponseListener() {
                    @Override
                    public void onResponse(String result) {
                        Logger.e("Zhao","园长回复信内容"+result);
                        // "Error" is the client's failure result. On it no message is shown and
                        // the screen stays open. Any other body is parsed as a
                        // PrincipalMailboxBean, and a null parse also does nothing.
                        if (!result.equals("Error")){
                            Gson gson = new Gson();
                            PrincipalMailboxBean bean = gson.fromJson(result, PrincipalMailboxBean.class);
                            if (bean != null){
                                if (bean.getLyStatus().equals("OK")){
                                    Toast.makeText(ReplyActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                                    // Sets the shared static BabyApplication.Status before
                                    // finishing, and that value outlives this activity.
                                    BabyApplication.Status="OK";
                                    ReplyActivity.this.finish();
                                } else {
                                    Toast.makeText(ReplyActivity.this, "发送失败请重新发送", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
            }else {
                Toast.makeText(ReplyActivity.this, "回复的内容不能为空", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Keeps the given callback in listenerOne, replacing any earlier one.
     */
    public void setReply(OnListFragmentListener listener) {
        this.listenerOne=listener;
    }

    public interface OnListFragmentListener {
        public void onList(String value);
    }

}
