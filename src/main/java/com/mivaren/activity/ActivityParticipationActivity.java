/*
 * Shows the details of one activity and lets the user join it or cancel with a reason. setIntent
 * reads four string flags from the launching Intent and labels the action button.
 * initParticipation then loads the details and stores the server's AcyId, which every later
 * request and the participant list screen use. A button click either posts an Apply request at
 * once or opens PopupWindows to collect a reason, which goes to Abolish or ApplyAh depending on
 * the same flags. Each successful request sends an "ActivityParticipation" broadcast and finishes
 * the screen.
 */
package com.mivaren.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.ActivityParticipationBean;
import com.mivaren.bean.PrincipalMailboxBean;
import com.mivaren.broadcast.BroadCastManager;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.google.gson.Gson;

public class ActivityParticipationActivity extends BaseActivity {
    private static final String TAG = "ActivityParticipationActivity";
    private RelativeLayout backActivityParticipationTitleRl;//返回按钮
    private RelativeLayout contentRl;//内容
    private RelativeLayout cancelRl;//取消框
    private TextView titleParticipationTextView;//标题
    private TextView nameParticipationTextView;//姓名
    private TextView timeParticipationTextView;//时间
    private TextView contentParticipationTextView;//内容详细信息
    private TextView timeNumberActivityParticipationTextView;//活动时间
    private TextView placeActivityParticipationTextView;//活动地点
    private TextView remarkParticipationTextView;//备注
    private TextView participationTextView;//报名（取消）参与按钮
    private TextView addPeopleNumberParticipationTextView;//添加的人
    private TextView cancelParticipationTextView;//取消框内取消原因
    private TextView peopleNumberParticipationTextView;//人数（参与总人数）
    private TextView selectTextView;//查看

    /**
     * AcyId comes from the detail response, not from the Intent, so it stays null until that
     * response arrives. WuOk holds the LyStatus of the last successful apply or cancel and is sent
     * as the broadcast's "OK" extra.
     */
    private String AcyId,WuOk;
    /**
     * Assigned only when a PopupWindows is built, so initApplyAh and initAbolish can only be
     * reached from the popup's confirm button.
     */
    private EditText edit;
    /**
     * The flags are kept as the raw "true"/"false" strings from the Intent and compared with
     * equals throughout. inputAcyId is used only for the detail request.
     */
    private String inputSalf,inputAcyId;
    private String inputJoin;
    private String inputAbolish;

    private String urlActivityParticipation;//活动详情地址
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participation_activities);
        initView();
    }
    private void initView() {
        backActivityParticipationTitleRl = (RelativeLayout) findViewById(R.id.backActivityParticipationTitleRl);
        cancelRl = (RelativeLayout) findViewById(R.id.cancelRl);
        titleParticipationTextView = (TextView) findViewById(R.id.titleParticipationTextView);
        nameParticipationTextView = (TextView) findViewById(R.id.nameParticipationTextView);
        timeParticipationTextView = (TextView) findViewById(R.id.timeParticipationTextView);
        contentParticipationTextView = (TextView) findViewById(R.id.contentParticipationTextView);
        peopleNumberParticipationTextView = (TextView) findViewById(R.id.peopleNumberParticipationTextView);
        timeNumberActivityParticipationTextView = (TextView) findViewById(R.id.timeNumberActivityParticipationTextView);
        placeActivityParticipationTextView = (TextView) findViewById(R.id.placeActivityParticipationTextView);
        remarkParticipationTextView = (TextView) findViewById(R.id.remarkParticipationTextView);
        participationTextView = (TextView) findViewById(R.id.participationTextView);
        addPeopleNumberParticipationTextView = (TextView) findViewById(R.id.addPeopleNumberParticipationTextView);
        cancelParticipationTextView = (TextView) findViewById(R.id.cancelParticipationTextView);
        selectTextView = (TextView) findViewById(R.id.selectTextView);
        contentRl = (RelativeLayout) findViewById(R.id.contentRl);

        // Must run after the views are found, because it writes participationTextView's label. It
        // must also run before initParticipation, which reads inputAcyId and inputAbolish.
        setIntent();

        setListener();

        initParticipation();
    }
    private void setListener() {
        backActivityParticipationTitleRl.setOnClickListener(listener);
        participationTextView.setOnClickListener(listener);
        selectTextView.setOnClickListener(listener);
    }

    /**
     * Sets the button label from the flags. For example, WuAbolish "false", WuSalf "false" and
     * WuJoin "false" give 报名参与, while WuAbolish "true" gives 活动已取消 with a new background whatever
     * the other flags are. If WuAbolish is neither string, the label keeps its layout text.
     */
    private void setIntent() {
        Intent intent = getIntent();
        if (intent != null){
           inputSalf = intent.getStringExtra("WuSalf");
           inputAcyId = intent.getStringExtra("WuAcyId");
           inputJoin = intent.getStringExtra("WuJoin");
           inputAbolish = intent.getStringExtra("WuAbolish");
           if (inputAbolish.equals("true")){
              participationTextView.setText("活动已取消");
               participationTextView.setBackgroundResource(R.drawable.login_select_shape);
           }else if (inputAbolish.equals("false")){
               // When inputSalf is "true", the label is 取消参与 regardless of inputJoin. The click
               // and confirm handlers then route this case to initAbolish rather than initApplyAh.
               if (inputSalf.equals("true")){
                   participationTextView.setText("取消参与");
               }else if (inputSalf.equals("false")){
                   if (inputJoin.equals("true")){
                       participationTextView.setText("取消参与");
                   }else {
                       participationTextView.setText("报名参与");
                   }
               }
           }

        }
    }

    /**
     * Hides the content while the request runs and shows it again on any response, including
     * "Error". Without a network no request is made and the content keeps its layout visibility.
     */
    private void initParticipation() {
        if (BabyApplication.checkNetworkAvailable()){
            contentRl.setVisibility(View.GONE);
            GarbledMHttpClient client = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            params.put("AcyId",inputAcyId);
            params.put("UserId", BabyApplication.UserId);
            urlActivityParticipation = "http://www.school-app.example:22066/api/Activity/Detail";
            client.asyncPost(urlActivityParticipation, params,
                    new GarbledMHttpClient.OnResponseListener() {
                        @Override
                        public void onResponse(String result) {
                            contentRl.setVisibility(View.VISIBLE);
                            Logger.i(TAG, "某个活动结果 = " + result);
                            // The literal "Error" is treated as the failure result. Any other text
                            // is parsed into ActivityParticipationBean, and a LyStatus of "NODATA"
                            // leaves the fields unfilled.
                            if (!result.equals("Error")) {
                                ActivityParticipationBean bean = new Gson().fromJson(result,ActivityParticipationBean.class);
                                if (bean != null && !bean.getLyStatus().equals("NODATA")){
                                    titleParticipationTextView.setText(bean.getAcyTitle());
                                    // This stored id is what initApply, initApplyAh, initAbolish
                                    // and startToActivity send, so those actions depend on this
                                    // response having arrived.
                                    AcyId = bean.getAcyId();
                                    nameParticipationTextView.setText(bean.getAcyUser());
                                    timeParticipationTextView.setText(bean.getRelDt());
                                    contentParticipationTextView.setText(bean.getAcyInfo());
                                    peopleNumberParticipationTextView.setText(bean.getAcyNum());
                                    timeNumberActivityParticipationTextView.setText(bean.getAcyDt());
                                    remarkParticipationTextView .setText(bean.getRemark());
                                    placeActivityParticipationTextView.setText(bean.getAcyAdd());//活动地址
                                    addPeopleNumberParticipationTextView.setText(bean.getApplyNum());

                                    // The cancel box appears only for an activity flagged as
                                    // abolished by the Intent, showing the returned AhReason after
                                    // a fixed prefix.
                                    if (inputAbolish.equals("true")){
                                        cancelRl.setVisibility(View.VISIBLE);
                                        cancelParticipationTextView.setText("取消原因 :" + bean.getAhReason());
                                    }else {
                                        cancelRl.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Back finishes the screen, and the method returns false for every key, including Back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }

    /**
     * Reached only when inputAbolish, inputSalf and inputJoin are all "false". It posts AcyId and
     * UserId with no reason. On success it shows a toast, broadcasts the status and finishes.
     */
    private void initApply() {
        if (BabyApplication.checkNetworkAvailable()){
            GarbledMHttpClient client = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            params.put("AcyId",AcyId);
            params.put("UserId", BabyApplication.UserId);
            client.asyncPost("http://www.school-app.example:22066/api/Activity/Apply", params,
                    new GarbledMHttpClient.OnResponseListener() {
                        @Override
                        public void onResponse(String result) {
                            Logger.i(TAG, "参与活动结果 = " + result);
                            // When the result is "Error" or the status is "NODATA", the screen
                            // stays open with no message.
                            if (!result.equals("Error")) {
                                PrincipalMailboxBean bean = new Gson().fromJson(result,PrincipalMailboxBean.class);
                                if (bean != null && !bean.getLyStatus().equals("NODATA")){
                                    Toast.makeText(ActivityParticipationActivity.this,"参与成功",Toast.LENGTH_SHORT).show();
                                    WuOk = bean.getLyStatus();
                                    setBroadCastManager();
                                    finish();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Reads the reason typed into the popup. An empty reason only shows a toast and sends nothing.
     * Otherwise it posts AcyId, UserId and AhReason to ApplyAh, and handles success the same way
     * initApply does.
     */
    private void initApplyAh() {
        if (BabyApplication.checkNetworkAvailable()){
            String message = edit.getText().toString();
            if (!message.equals("")){
                GarbledMHttpClient client = new GarbledMHttpClient();
                RequestParams params = new RequestParams();
                params.put("AcyId", AcyId);
                params.put("UserId", BabyApplication.UserId);
                params.put("AhReason", message);
                client.asyncPost("http://www.school-app.example:22066/api/Activity/ApplyAh", params,
                        new GarbledMHttpClient.OnResponseListener() {
                            @Override
                            public void onResponse(String result) {
                                Logger.i(TAG, "其他家长取消活动结果 = " + result);
                                if (!result.equals("Error")) {
                                    PrincipalMailboxBean bean = new Gson().fromJson(result,PrincipalMailboxBean.class);
                                    if (bean != null && !bean.getLyStatus().equals("NODATA")){
                                        Toast.makeText(ActivityParticipationActivity.this,"取消成功",Toast.LENGTH_SHORT).show();
                                        WuOk = bean.getLyStatus();
                                        setBroadCastManager();
                                        finish();
                                    }
                                }
                            }
                        });
            }else {
                Toast.makeText(this,"取消原因不能为空",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same flow as initApplyAh, but it posts only AcyId and AhReason, without UserId, to Abolish.
     * It is chosen when inputSalf is "true".
     */
    private void initAbolish() {
        if (BabyApplication.checkNetworkAvailable()){
            String message = edit.getText().toString();
            if (!message.equals("")){
                GarbledMHttpClient client = new GarbledMHttpClient();
                RequestParams params = new RequestParams();
                params.put("AcyId",AcyId);
                params.put("AhReason", message);
                client.asyncPost("http://www.school-app.example:22066/api/Activity/Abolish", params,
                        new GarbledMHttpClient.OnResponseListener() {
                            @Override
                            public void onResponse(String result) {
                                Logger.i(TAG, "发布者取消活动结果 = " + result);
                                if (!result.equals("Error")) {
                                    PrincipalMailboxBean bean = new Gson().fromJson(result,PrincipalMailboxBean.class);
                                    if (bean != null && !bean.getLyStatus().equals("NODATA")){
                                        Toast.makeText(ActivityParticipationActivity.this,"取消成功",Toast.LENGTH_SHORT).show();
                                        WuOk = bean.getLyStatus();
                                        setBroadCastManager();
                                        finish();
                                    }
                                }
                            }
                        });
            }else {
                Toast.makeText(this,"取消原因不能为空",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Called just before finish on each successful apply or cancel, so listeners registered
     * through BroadCastManager for "ActivityParticipation" receive the returned status under "OK".
     */
    private void setBroadCastManager() {
        Intent intent =new Intent();
        intent.putExtra("OK", WuOk);
        intent.setAction("ActivityParticipation");
        BroadCastManager.getInstance().sendBroadCast(this,intent);
    }
    /**
     * Building an instance shows it at once at the bottom of parent, so callers only construct it
     * and keep no reference. Full-screen size and focusability let the EditText take keyboard
     * input, and an outside touch can dismiss it.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.participation_item_popupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            // Each new popup overwrites the activity's edit field, so the cancel methods read the
            // reason from the most recently built popup.
            edit = (EditText) view.findViewById(R.id.item_popupwindows_edit);
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_sure);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the outer click routing: inputSalf "true" goes to initAbolish,
                    // otherwise inputJoin "true" goes to initApplyAh. The popup is dismissed right
                    // after the request starts, without waiting for the response. For an empty
                    // reason it is dismissed after the toast. In any other flag combination
                    // confirm does nothing and the popup stays open.
                    if (inputAbolish.equals("false")){
                        if (inputSalf.equals("true")){
                            initAbolish();
                            dismiss();
                        }else if (inputSalf.equals("false")){
                            if (inputJoin.equals("true")){
                                initApplyAh();
                                dismiss();
                            }
                        }
                    }
                 }
            });
            bt2.setOnClickListener(new  View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
    /**
     * Shared by the back bar, the action button and the 查看 button, and dispatched on the clicked
     * view's id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.backActivityParticipationTitleRl:
                    finish();
                    break;
                case R.id.participationTextView:
                    // When inputAbolish is "true", a click on the button does nothing. Cases that
                    // need a reason open the popup, and only the all-"false" case applies
                    // directly.
                    if (inputAbolish.equals("false")) {
                        if (inputSalf.equals("true")) {
                            new PopupWindows(ActivityParticipationActivity.this, participationTextView);
                        } else if (inputSalf.equals("false")) {
                            if (inputJoin.equals("true")) {
                                new PopupWindows(ActivityParticipationActivity.this, participationTextView);
                            } else if (inputJoin.equals("false")) {
                                initApply();
                            }
                        }
                    }
                    break;
                case R.id.selectTextView:
                    // Opens the participant list for the id stored from the detail response.
                    startToActivity(SeePeopleActivity.class);
                    break;
            }
        }
    };
    /**
     * Passes AcyId as "WuAcyId". The string concatenation turns a null id into the text "null" if
     * this is clicked before the details load.
     */
    private void startToActivity(Class clazz) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("WuAcyId",""+AcyId);
        startActivity(intent);
    }
}
