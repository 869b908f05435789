/*
 * Lets a user publish an activity by posting five text fields (title, time, place, head count and
 * content) to the server once all are filled. Clicking publish shows a progress dialog and calls
 * initRelease, which validates, sends the request asynchronously, and closes the dialog on every
 * branch. On an OK status it stores the status in WuOk, broadcasts it with the action
 * "ActivityParticipation" through BroadCastManager, and finishes the screen.
 */
package com.mivaren.activity;

import android.content.Intent;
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
import com.mivaren.broadcast.BroadCastManager;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class ReleaseActivity extends BaseActivity {
    private EditText releaseTitleEditText;
    private EditText releaseTimeEditText;
    private EditText releasePositionEditText;
    private EditText releasePeopleEditText;
    private EditText releaseContentEditText;
    private RelativeLayout backReleaseActivityRl;
    private RelativeLayout publishTextViewRl;
    //服务器地址：发布活动
    private String urlRelease;
    private static final String TAG = "ReleaseActivity";
    //发布的活动是否成功
    private String WuOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_activity);
        // initView must follow setContentView so that the findViewById lookups find the inflated
        // views.
        initView();
    }

    /**
     * 点击方法
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //返回上一页面
                case R.id.backReleaseActivityRl:
                    finish();
                    break;
                //发布活动
                case R.id.publishTextViewRl:
                    //调用Dialog
                    showProgressDialog();
                    // The dialog opened here is closed inside initRelease on every path, including
                    // inside the asynchronous response.
                    initRelease();
                    break;
            }
        }
    };

    private void initView() {
        backReleaseActivityRl = (RelativeLayout) findViewById(R.id.backReleaseActivityRl);
        publishTextViewRl = (RelativeLayout) findViewById(R.id.publishTextViewRl);
        releaseTitleEditText = (EditText) findViewById(R.id.releaseTitleEditText);
        releaseTimeEditText = (EditText) findViewById(R.id.releaseTimeEditText);
        releasePositionEditText = (EditText) findViewById(R.id.releasePositionEditText);
        releasePeopleEditText = (EditText) findViewById(R.id.releasePeopleEditText);
        releaseContentEditText = (EditText) findViewById(R.id.releaseContentEditText);
        setListener();
    }

    /**
     * 提交发布部分
     */
    private void initRelease() {
        //检查网络
        if (BabyApplication.checkNetworkAvailable()) {
            //获取EditText的数据
            String message;
            //活动标题
            message = releaseTitleEditText.getText().toString();
            //活动时间
            String datetime = releaseTimeEditText.getText().toString();
            //活动地点
            String address = releasePositionEditText.getText().toString();
            //活动人数
            String count = releasePeopleEditText.getText().toString();
            //活动内容
            String remark = releaseContentEditText.getText().toString();
            //所有的数都不为空
            if (!message.equals("") && !datetime.equals("") && !address.equals("") && !count.equals("") && !remark.equals("")) {
                // Reached only when all five fields are non-empty; the head count is sent as typed
                // text with no numeric check.
                GarbledMHttpClient client = new GarbledMHttpClient();
                RequestParams params = new RequestParams();
                //里面的参数名字首字母大写
                params.put("SchoolId", BabyApplication.SchoolId);
                params.put("UserId", BabyApplication.UserId);
                params.put("AtyTitle", message);
                params.put("AtyDt", datetime);
                params.put("AtyAdd", address);
                params.put("AtyNum", count);
                params.put("AtyInfo", remark);
                //服务器地址：发布活动
                urlRelease = "http://www.server.example:22066/api/Activity/Send";
                //发送方法
                client.asyncPost(urlRelease, params, new GarbledMHttpClient.OnResponseListener() {
                    @Override
                    public void onResponse(String result) {
                        Logger.i(TAG, "发布活动" + result);
                        //执行完毕之后关闭Dialog
                        closeProgressDialog();
                        //判断是否与服务器连接
                        if (!result.equals("Error")) {
                            // Parsing is wrapped so that a non-JSON body leaves principalMailbox
                            // null and ends in the failure toast instead of throwing inside the
                            // callback.
                            Gson gson = new Gson();
                            //通过Gson.fromJson()将返回的string类型的数据，改为实体类类型
                            PrincipalMailboxBean principalMailbox = null;
                            try {
                                principalMailbox = gson.fromJson(result, PrincipalMailboxBean.class);
                            } catch (JsonSyntaxException e) {
                                //不是JSON：按发布失败处理
                            }
                            //将所获得的信息传递在页面上，并弹出提示框
                            if (principalMailbox != null) {
                                // Putting the constant on the left means a missing status field
                                // simply counts as failure. WuOk must be set before
                                // setBroadCastManager, because that method reads it when building
                                // the intent.
                                if ("OK".equals(principalMailbox.getLyStatus())) {
                                    Toast.makeText(ReleaseActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                                    //获取发布状态
                                    WuOk = principalMailbox.getLyStatus();
                                    //将发布状态发送给BroadCastManager
                                    setBroadCastManager();
                                    //关闭当前页面
                                    finish();
                                    // Returning here skips the shared failure toast below, which
                                    // every other outcome reaches.
                                    return;
                                }
                            }
                        }
                        Toast.makeText(ReleaseActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                //关闭Dialog
                closeProgressDialog();
                // Empty fields are rejected locally without a request; with no network the dialog
                // is just closed and no toast is shown.
                Toast.makeText(this, "发布不能为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            //关闭Dialog
            closeProgressDialog();
        }
    }

    /**
     * 设置点击事件
     */
    private void setListener() {
        backReleaseActivityRl.setOnClickListener(listener);
        publishTextViewRl.setOnClickListener(listener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key finishes the screen directly; the method returns false for every key rather
        // than calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //判断用户是否点击了"返回键"
            finish();
        }
        return false;
    }

    /**
     * BroadCastManager
     */
    private void setBroadCastManager() {
        Intent intent = new Intent();
        // The status travels under the extra key "OK"; since this method runs only after the OK
        // check, the value sent is always "OK".
        intent.putExtra("OK", WuOk);
        intent.setAction("ActivityParticipation");
        BroadCastManager.getInstance().sendBroadCast(this, intent);

    }
}
