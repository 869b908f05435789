/*
 * Runs the principal-mailbox screen, where a parent sends a suggestion, optionally anonymous, and
 * sees a list of sent messages above a two-page pager of unreplied and replied fragments. initView
 * binds the views, builds the pager, and picks the parent or teacher layout from
 * BabyApplication.UserType. It then wires the clicks and requests the list; onResume requests the
 * list again and rebuilds the pager. Sending posts the text through GarbledMHttpClient and, on an
 * OK status, clears the box and reloads the list. The radio buttons move the pager and record the
 * chosen tab in the static BabyApplication.reply field.
 */
package com.mivaren.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.adapter.MyFragmentAdapter;
import com.mivaren.adapter.PrincipalMailboxListViewAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.PrincipalMailboxBean;
import com.mivaren.bean.PrincipalMailboxListViewBean;
import com.mivaren.fragment.NoReplyFragment;
import com.mivaren.fragment.ReplyFragment;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.mivaren.view.NoSlidingViewPager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PrincipalMailboxActivity extends BaseActivity {
    //服务器地址：园长信箱
    private String urlPrincipalMailbox;
    //服务器地址：园长信箱列表
    private String urlPrincipalMailboxListView;
    //未回复
    private String urlNoReply;
    private EditText editTextMailbox;
    //是否匿名的选择框
    private CheckBox anonymous;
    private RelativeLayout sendOutRl;
    private RelativeLayout backPrincipalMailboxRl;
    private ListView principalMailboxListView;
    private PrincipalMailboxListViewAdapter adapter;
    //园长信箱ListView
    private List<PrincipalMailboxListViewBean.LyData> lyData;
    private NoSlidingViewPager viewPagerReply;
    //已回复
    private RadioButton replyRadioButton;
    //未回复
    private RadioButton noReplyRadioButton;
    //是否匿名
    private Boolean isAnonymous;
    private static final String TAG = "PrincipalMailboxActivity";
    //家长和老师界面切换
    private RelativeLayout principalMailboxListViewRl;
    private RelativeLayout complaintsSuggestionsRl;
    private TextView principalMailboxTextView;
    //控制ListView的显隐
    private RelativeLayout principalMailboxListViewItemRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal_mailbox);
        // initView must run after setContentView, because every findViewById there reads the
        // inflated layout and would return null before it.
        initView();
    }

    /**
     * 点击方法
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        // Sending shows the progress dialog first, and initPrincipalMailbox closes it on every
        // branch: no network, empty text, or when the response arrives.
        @Override
        public void onClick(View v) {
            // The two radio buttons map to pager positions 0 and 1, matching the order in which
            // getFragments adds NoReplyFragment and then ReplyFragment.
            switch (v.getId()) {
                //发送到园长信箱
                case R.id.sendOutRl:
                    //调用Dialog
                    showProgressDialog();
                    //调用网络请求
                    initPrincipalMailbox();
                    break;
                //退出页面
                case R.id.backPrincipalMailboxRl:
                    finish();
                    break;
                //未回复
                case R.id.noReplyRadioButton:
                    //设置ViewPager的位置
                    viewPagerReply.setCurrentItem(0);
                    // The chosen tab is kept as a global string, so it outlives this activity;
                    // initView sets the same value when the unreplied button starts checked.
                    BabyApplication.reply = "未回复";
                    break;
                //已回复
                case R.id.replyRadioButton:
                    viewPagerReply.setCurrentItem(1);
                    BabyApplication.reply = "已回复";
                    break;
            }
        }
    };

    /**
     * All views are looked up first, then the pager is built, and only then is the layout switched
     * by user type, since those steps use the fields set above. A UserType of "1" shows the
     * compose area and hides the list, "3" does the reverse, and any other value keeps the
     * layout's default visibility and title.
     */
    private void initView() {
        editTextMailbox = (EditText) findViewById(R.id.editTextMailbox);
        anonymous = (CheckBox) findViewById(R.id.anonymous);
        sendOutRl = (RelativeLayout) findViewById(R.id.sendOutRl);
        backPrincipalMailboxRl = (RelativeLayout) findViewById(R.id.backPrincipalMailboxRl);
        principalMailboxListView = (ListView) findViewById(R.id.principalMailboxListView);
        complaintsSuggestionsRl = (RelativeLayout) findViewById(R.id.complaintsSuggestionsRl);
        principalMailboxListViewRl = (RelativeLayout) findViewById(R.id.principalMailboxListViewRl);
        principalMailboxTextView = (TextView) findViewById(R.id.principalMailboxTextView);
        noReplyRadioButton = (RadioButton) findViewById(R.id.noReplyRadioButton);
        replyRadioButton = (RadioButton) findViewById(R.id.replyRadioButton);
        principalMailboxListViewItemRl = (RelativeLayout) findViewById(R.id.principalMailboxListViewItemRl);
        //调用ViewPager
        setViewPager();
        //设置ListView显隐
        if ("1".equals(BabyApplication.UserType)) {
            //家长
            principalMailboxListViewRl.setVisibility(View.GONE);
            complaintsSuggestionsRl.setVisibility(View.VISIBLE);
            principalMailboxTextView.setText("园长信箱");
        } else if ("3".equals(BabyApplication.UserType)) {
            //老师
            principalMailboxListViewRl.setVisibility(View.VISIBLE);
            complaintsSuggestionsRl.setVisibility(View.GONE);
            principalMailboxTextView.setText("投诉建议");
        }
        //调用点击事件
        setListener();
        //调用网络请求
        initListViewPrincipalMailbox();
        //默认选中未回复时同步回复状态
        if (noReplyRadioButton.isChecked()) {
            //未回复
            BabyApplication.reply = "未回复";
        }
    }

    /**
     * ViewPager
     */
    private void setViewPager() {
        viewPagerReply = (NoSlidingViewPager) findViewById(R.id.viewPagerReply);
        // Each call creates a fresh adapter with two new fragments, so calling this from onResume
        // replaces the pages every time the screen comes back to the front.
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), getFragments());
        viewPagerReply.setAdapter(myFragmentAdapter);
    }

    /**
     * 点击事件
     */
    private void setListener() {
        backPrincipalMailboxRl.setOnClickListener(listener);
        replyRadioButton.setOnClickListener(listener);
        noReplyRadioButton.setOnClickListener(listener);
        sendOutRl.setOnClickListener(listener);
    }

    /**
     * 发送信息到园长信箱
     */
    private void initPrincipalMailbox() {
        //检查网络
        if (BabyApplication.checkNetworkAvailable()) {
            //网络正常
            String messageInfo;
            //输入框
            messageInfo = editTextMailbox.getText().toString();
            //判断是否选择了匿名
            if (anonymous.isChecked()) {
                //选择了匿名
                isAnonymous = true;
            } else {
                //没选择
                isAnonymous = false;
            }
            //确定输入不为空
            if (!messageInfo.equals("")) {
                // Only reached for non-empty text; a message of only spaces still passes, because
                // the check compares with the empty string exactly.
                urlPrincipalMailbox = "http://www.server.example:22066/api/Suggestions/ParentsSend";
                GarbledMHttpClient client = new GarbledMHttpClient();
                RequestParams params = new RequestParams();
                params.put("schoolId", BabyApplication.SchoolId);
                params.put("userId", BabyApplication.UserId);
                params.put("msgInfo", messageInfo);
                // Concatenating the Boolean with "" sends the flag as the text "true" or "false".
                params.put("isAnonymous", isAnonymous + "");
                client.asyncPost(urlPrincipalMailbox, params, new GarbledMHttpClient.OnResponseListener() {
                    @Override
                    public void onResponse(String result) {
                        // The request is asynchronous; the dialog is closed first in the callback
                        // so it disappears whatever the outcome.
                        Logger.i(TAG, "家长获取建议信箱" + result);
                        //关闭Dialog
                        closeProgressDialog();
                        // The client reports failure with the literal "Error"; any other body is
                        // parsed as JSON, and only a status of "OK" counts as success. On success
                        // the box is cleared and the list reloaded so the new message shows, then
                        // return skips the failure toast that every other path reaches.
                        if (!result.equals("Error")) {
                            Gson gson = new Gson();
                            PrincipalMailboxBean principalMailboxBean = gson.fromJson(result, PrincipalMailboxBean.class);
                            if (principalMailboxBean.getLyStatus().equals("OK")) {
                                //发送成功
                                Toast.makeText(PrincipalMailboxActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                //清空编辑框
                                editTextMailbox.setText("");
                                initListViewPrincipalMailbox();
                                return;
                            }
                        }
                        Toast.makeText(PrincipalMailboxActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                //输入为空
                closeProgressDialog();
                // Empty input never reaches the server; without network the dialog is simply
                // closed with no toast.
                Toast.makeText(this, "投诉建议不能为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            //关闭Dialog
            closeProgressDialog();
        }
    }

    /**
     * ListView
     * 列表信息
     */
    private void initListViewPrincipalMailbox() {
        //检查网络
        if (BabyApplication.checkNetworkAvailable()) {
            //网络正常
            urlPrincipalMailboxListView = "http://www.server.example:22066/api/Suggestions/ParentsList";
            // Runs without the progress dialog and does nothing when offline, so the list keeps
            // whatever it showed before.
            GarbledMHttpClient client = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            params.put("schoolId", BabyApplication.SchoolId);
            params.put("userId", BabyApplication.UserId);
            //发送方法
            client.asyncPost(urlPrincipalMailboxListView, params, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String result) {
                    Logger.i(TAG, "家长获取建议信箱列表" + result);
                    // Any status other than "NODATA" is treated as having rows: the row container
                    // is shown and a new adapter built from getLyData replaces the old one.
                    // "NODATA" hides the container so an empty list takes no space.
                    if (!result.equals("Error")) {
                        Gson gson = new Gson();
                        PrincipalMailboxListViewBean principalMailboxListViewBean = gson.fromJson(result, PrincipalMailboxListViewBean.class);
                        // Gson's fromJson returns null for an empty body, and this guard skips
                        // that case.
                        if (principalMailboxListViewBean != null) {
                            if (!principalMailboxListViewBean.getLyStatus().equals("NODATA")) {
                                //一旦存在数据关闭隐藏
                                principalMailboxListViewItemRl.setVisibility(View.VISIBLE);
                                lyData = principalMailboxListViewBean.getLyData();
                                //Adapter
                                adapter = new PrincipalMailboxListViewAdapter(lyData, PrincipalMailboxActivity.this);
                                //调用
                                principalMailboxListView.setAdapter(adapter);
                            } else {
                                //没有数据隐藏ListView
                                principalMailboxListViewItemRl.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 已回复
     * 未回复
     */
    private List<Fragment> getFragments() {
        // Position matters: index 0 is NoReplyFragment and index 1 is ReplyFragment, which the
        // radio button handlers rely on.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new NoReplyFragment());
        fragmentList.add(new ReplyFragment());
        return fragmentList;
    }

    /**
     * 重写onResume重新刷新列表
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so on first start the list is requested twice, once
        // from initView and once here; later resumes refresh it after returning from another
        // screen.
        initListViewPrincipalMailbox();
        setViewPager();
    }


    /**
     * SharedPreferences存取
     */
    private void saveSp(String key, String vale) {
        // Writes one string into the "activity_login" preferences file; apply() updates memory at
        // once and saves to disk in the background.
        SharedPreferences sharedPreferences = getSharedPreferences("activity_login", MODE_PRIVATE);
        //实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = sharedPreferences.edit();
        //用putString的方法保存数据
        editor.putString(key, vale);
        //提交当前数据
        editor.apply();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key finishes the screen directly; for every key the method returns false
        // instead of calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //判断用户是否点击了"返回键"
            finish();
        }
        return false;
    }
}
