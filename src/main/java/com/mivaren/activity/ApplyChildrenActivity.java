/*
 * Shows the progress of one request to have a child picked up by someone else. The id of that
 * request arrives in the launching intent. On creation the activity binds the header views and the
 * three included panels. It then posts the proxy id and the current user id to a detail endpoint
 * and parses the JSON reply into an ApplyChildrenBean. The proxyStatus value in that reply chooses
 * which panel is visible, which title image shows and which step timestamps appear. While the
 * replacement panel is shown, its agree and disagree buttons post the parent's decision to a
 * second endpoint, and a successful reply re-runs the detail query so the screen shows the new
 * status.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.ApplyChildrenBean;
import com.mivaren.bean.SubstituteBean;
import com.mivaren.http.LecoOkHttpUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.crashreport.BuglyLog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 申请接送孩子界面
 */
public class ApplyChildrenActivity extends BaseActivity {

    /**
     * Roots of the three included sub-layouts. Each status branch makes at most one of them
     * visible. Views inside them are looked up through these roots, so the roots must be assigned
     * before the set helpers run.
     */
    private View include_application_comnfirmation, include_replacement_comnfirmation, include_generation_completion;

    private RelativeLayout backApplyChildrenTitleRl;

    private TextView substituteApplicationTextView, applicationConfirmationSuccessTextView, generationCompletionTextView;

    /**
     * Time views for the three steps of the progress header. Status branches set their visibility
     * and fill them with dates from the matching proxy entry.
     */
    private TextView substituteApplicationTimeTextView, applicationConfirmationSuccessTimeTextView, generationCompletionTimeTextView;

    /**
     * Last parsed detail reply, replaced on every successful query, including the refresh after a
     * consent reply.
     */
    private ApplyChildrenBean parse;

    private ImageView applicationImageView;

    private TextView applicationTextView;

    private ImageView titleImage;

    /**
     * Proxy record id read from the "WuProxyId" extra. Both requests send it, so it must be set
     * before either runs; it is null when the extra is absent.
     */
    private String proxyId;

    /**
     * Tag for the BuglyLog lines that record the raw server replies.
     */
    private static final String TAG = "ApplyChildrenActivity";

    private ImageView replacementImageView;

    private TextView nameTextView, relationshipTextView, phoneTextView, timeTextView, contentTextView;

    private Button agreeButton;

    private Button disagreeButton;

    private ImageView generationImageView;

    private TextView generationTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because every findViewById below searches
        // it.
        setContentView(R.layout.activity_apply_children);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Read once here; nothing else in the class reassigns it, so refreshes after a consent
            // reply query the same record.
            proxyId = intent.getStringExtra("WuProxyId");
        }
        backApplyChildrenTitleRl = (RelativeLayout) findViewById(R.id.backApplyChildrenTitleRl);
        substituteApplicationTextView = (TextView) findViewById(R.id.substituteApplicationTextView);
        applicationConfirmationSuccessTextView = (TextView) findViewById(R.id.applicationConfirmationSuccessTextView);
        generationCompletionTextView = (TextView) findViewById(R.id.generationCompletionTextView);

        substituteApplicationTimeTextView = (TextView) findViewById(R.id.substituteApplicationTimeTextView);
        applicationConfirmationSuccessTimeTextView = (TextView) findViewById(R.id.applicationConfirmationSuccessTimeTextView);
        generationCompletionTimeTextView = (TextView) findViewById(R.id.generationCompletionTimeTextView);
        // These roots must be bound before the helper calls below, which search inside them.
        include_application_comnfirmation = findViewById(R.id.include_application_comnfirmation);
        include_replacement_comnfirmation = findViewById(R.id.include_replacement_comnfirmation);
        include_generation_completion = findViewById(R.id.include_generation_completion);
        titleImage = (ImageView) findViewById(R.id.titleImage);

        setApplicationComnfirmation();
        setReplacementComnfirmation();
        setGenerationCompletion();
        // The request runs asynchronously and its callback writes into the views bound above. That
        // is why it is started only after all lookups are done.
        initApplyChildren();

        setListener();
    }

    private void setListener() {
        // Only the title bar gets a click listener here; the agree and disagree buttons get theirs
        // later, once a status "3" reply arrives.
        backApplyChildrenTitleRl.setOnClickListener(listener);
    }

    /**
     * The image and message in this panel are shared by statuses "1" and "2", which set a
     * different image and text.
     */
    private void setApplicationComnfirmation() {
        applicationImageView = (ImageView) include_application_comnfirmation.findViewById(R.id.applicationImageView);
        applicationTextView = (TextView) include_application_comnfirmation.findViewById(R.id.applicationTextView);
    }

    /**
     * These fields are filled from the proxy entry only in the status "3" branch.
     */
    private void setReplacementComnfirmation() {
        replacementImageView = (ImageView) include_replacement_comnfirmation.findViewById(R.id.replacementImageView);
        nameTextView = (TextView) include_replacement_comnfirmation.findViewById(R.id.nameTextView);
        relationshipTextView = (TextView) include_replacement_comnfirmation.findViewById(R.id.relationshipTextView);
        phoneTextView = (TextView) include_replacement_comnfirmation.findViewById(R.id.phoneTextView);
        timeTextView = (TextView) include_replacement_comnfirmation.findViewById(R.id.timeTextView);
        contentTextView = (TextView) include_replacement_comnfirmation.findViewById(R.id.contentTextView);
        agreeButton = (Button) include_replacement_comnfirmation.findViewById(R.id.agreeButton);
        disagreeButton = (Button) include_replacement_comnfirmation.findViewById(R.id.disagreeButton);
    }

    /**
     * Statuses "4" and "0" set this image and text, while status "5" shows the panel with whatever
     * the layout or an earlier render left in them.
     */
    private void setGenerationCompletion() {
        generationImageView = (ImageView) include_generation_completion.findViewById(R.id.generationImageView);
        generationTextView = (TextView) include_generation_completion.findViewById(R.id.generationTextView);
    }

    private void initApplyChildren() {
        // Without a network the method returns without a request or any message, leaving the
        // panels as the layout defines them.
        if (BabyApplication.checkNetworkAvailable()) {
            LecoOkHttpUtil.post()
                    .url("http://babyapi.example:22066/api/Proxy/ParentDetail")
                    .addParams("proxyId", proxyId)
                    .addParams("userId", BabyApplication.UserId)
                    .build()
                    .execute(new StringCallback() {
                        // A failed detail query is ignored, so the screen keeps its current state.
                        @Override
                        public void onError(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            BuglyLog.i(TAG, "查询家长具体 = " + response);
                            // A body of exactly "Error" counts as failure and is skipped. Any
                            // other body is parsed as the JSON of ApplyChildrenBean.
                            if (!response.equals("Error")) {
                                //代接信息审核
                                Gson gson = new Gson();
                                // The parsed reply is kept in the field parse; the branches below
                                // read the entry for each index from it.
                                parse = gson.fromJson(response, ApplyChildrenBean.class);
                                //最外层判断
                                if ("OK".equals(parse.getLyStatus())) {
                                    //最外层返回正确
                                    for (int i = 0; i < parse.getProxy().size(); i++) {
                                        String proxyStatus = parse.getProxy().get(i).getProxyStatus();
                                        if ("1".equals(proxyStatus)) {
                                            // Status "1" shows the application panel with the
                                            // waiting image. It does not touch the time views, so
                                            // they keep their layout or earlier visibility.
                                            include_application_comnfirmation.setVisibility(View.VISIBLE);
                                            include_replacement_comnfirmation.setVisibility(View.GONE);
                                            include_generation_completion.setVisibility(View.GONE);
                                            //  定义待审核界面，等待老师代接审核
                                            applicationImageView.setImageResource(R.mipmap.waiting_teacher);
                                            applicationTextView.setText("提交成功，等待老师查看");
                                            titleImage.setImageResource(R.mipmap.application_confirmation);
                                        } else if ("2".equals(proxyStatus)) {
                                            //老师已同意申请
                                            include_application_comnfirmation.setVisibility(View.VISIBLE);
                                            include_replacement_comnfirmation.setVisibility(View.GONE);
                                            include_generation_completion.setVisibility(View.GONE);
                                            // Status "2" shows only the first step time, filled
                                            // with the teacher consent date.
                                            substituteApplicationTimeTextView.setVisibility(View.VISIBLE);
                                            applicationConfirmationSuccessTimeTextView.setVisibility(View.GONE);
                                            generationCompletionTimeTextView.setVisibility(View.GONE);
                                            substituteApplicationTimeTextView.setText(parse.getProxy().get(i).getTeacherConsentApplyDate());
                                            applicationImageView.setImageResource(R.mipmap.confirmed_application);
                                            applicationTextView.setText("您的申请老师已同意");
                                            titleImage.setImageResource(R.mipmap.application_confirmation);
                                        } else if ("3".equals(proxyStatus)) {
                                            //将界面设置为代接人的详细信息，等待家长确认
                                            include_application_comnfirmation.setVisibility(View.GONE);
                                            include_replacement_comnfirmation.setVisibility(View.VISIBLE);
                                            include_generation_completion.setVisibility(View.GONE);
                                            substituteApplicationTimeTextView.setVisibility(View.VISIBLE);
                                            // Status "3" shows the first two step times: the
                                            // consent date and the affirm date.
                                            applicationConfirmationSuccessTimeTextView.setVisibility(View.VISIBLE);
                                            generationCompletionTimeTextView.setVisibility(View.GONE);
                                            substituteApplicationTimeTextView.setText(parse.getProxy().get(i).getTeacherConsentApplyDate());
                                            applicationConfirmationSuccessTimeTextView.setText(parse.getProxy().get(i).getTeacherApplyAffirmDate());
                                            titleImage.setImageResource(R.mipmap.replacement_confirmation);
                                            //头像
                                            if (!"".equals(parse.getProxy().get(i).getApplyImagePath())) {
                                                BuglyLog.i(TAG, "代接送图片大小 = " + parse.getProxy().get(i).getApplyImagePath());
                                                Picasso.with(ApplyChildrenActivity.this)
                                                        .load(parse.getProxy().get(i).getApplyImagePath())
                                                        .into(replacementImageView);
                                            }
                                            //姓名
                                            nameTextView.setText(parse.getProxy().get(i).getApplyNme());
                                            //关系
                                            relationshipTextView.setText(parse.getProxy().get(i).getApplyRelation());
                                            //手机号
                                            phoneTextView.setText(parse.getProxy().get(i).getApplyPhone());
                                            //代接时间
                                            timeTextView.setText(parse.getProxy().get(i).getPickUpDate());
                                            //备注
                                            contentTextView.setText(parse.getProxy().get(i).getApplyRemark());
                                            // The listeners are attached on every status "3"
                                            // render; each new one replaces the previous listener
                                            // on the same button. Agree sends "1" and disagree
                                            // sends "0" as the decision value.
                                            agreeButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    //传入参数是否同意接送，0代表拒绝，1代表同意（发送成功后重新查询详情显示结果）
                                                    initConsentApply("1");
                                                }
                                            });
                                            disagreeButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    initConsentApply("0");
                                                }
                                            });
                                        } else if ("4".equals(proxyStatus)) {
                                            //等待老师放行
                                            include_application_comnfirmation.setVisibility(View.GONE);
                                            include_replacement_comnfirmation.setVisibility(View.GONE);
                                            include_generation_completion.setVisibility(View.VISIBLE);
                                            // Status "4" shows the completion panel with the
                                            // waiting image and message. The title image is the
                                            // same one used for status "3".
                                            generationImageView.setImageResource(R.mipmap.waiting_teacher);
                                            generationTextView.setText("正在等待老师放行，请稍后");
                                            titleImage.setImageResource(R.mipmap.replacement_confirmation);
                                        } else if ("5".equals(proxyStatus)) {
                                            //将界面设置为生成完成
                                            include_application_comnfirmation.setVisibility(View.GONE);
                                            include_replacement_comnfirmation.setVisibility(View.GONE);
                                            include_generation_completion.setVisibility(View.VISIBLE);
                                            // Status "5" shows all three step times: consent,
                                            // affirm and release dates.
                                            substituteApplicationTimeTextView.setVisibility(View.VISIBLE);
                                            applicationConfirmationSuccessTimeTextView.setVisibility(View.VISIBLE);
                                            generationCompletionTimeTextView.setVisibility(View.VISIBLE);
                                            substituteApplicationTimeTextView.setText(parse.getProxy().get(i).getTeacherConsentApplyDate());
                                            applicationConfirmationSuccessTimeTextView.setText(parse.getProxy().get(i).getTeacherApplyAffirmDate());
                                            generationCompletionTimeTextView.setText(parse.getProxy().get(i).getTeacherLetGoDate());
                                            titleImage.setImageResource(R.mipmap.generation_completion);
                                        } else if ("0".equals(proxyStatus)) {
                                            //将界面设置为生成完成
                                            include_application_comnfirmation.setVisibility(View.GONE);
                                            include_replacement_comnfirmation.setVisibility(View.GONE);
                                            include_generation_completion.setVisibility(View.VISIBLE);
                                            // Status "0" shows the completion panel with the
                                            // refusal image and text, plus the first two step
                                            // times.
                                            generationImageView.setImageResource(R.mipmap.parents_disagree);
                                            generationTextView.setText("您已拒绝老师发送的代接人信息确认");
                                            titleImage.setImageResource(R.mipmap.replacement_confirmation);
                                            substituteApplicationTimeTextView.setVisibility(View.VISIBLE);
                                            applicationConfirmationSuccessTimeTextView.setVisibility(View.VISIBLE);
                                            generationCompletionTimeTextView.setVisibility(View.GONE);
                                            substituteApplicationTimeTextView.setText(parse.getProxy().get(i).getTeacherConsentApplyDate());
                                            applicationConfirmationSuccessTimeTextView.setText(parse.getProxy().get(i).getTeacherApplyAffirmDate());
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Posts the parent's decision for the current proxyId as the isGo parameter. The buttons pass
     * "1" to agree and "0" to refuse. Without a network nothing is sent and no message is shown.
     */
    private void initConsentApply(String type) {
        if (BabyApplication.checkNetworkAvailable()) {
            LecoOkHttpUtil.post()
                    .url("http://babyapi.example:22066/api/Proxy/ConsentLetGo")
                    .addParams("proxyId", proxyId)
                    .addParams("userId", BabyApplication.UserId)
                    .addParams("isGo", type)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            // Shows the send-failed toast. The same toast appears when a reply
                            // arrives with an lyStatus other than "OK".
                            Toast.makeText(ApplyChildrenActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response) {
                            BuglyLog.i(TAG, "家长同意或拒绝放行 = " + response);
                            // A body of exactly "Error" gives no toast and no refresh.
                            if (!response.equals("Error")) {
                                Gson gson = new Gson();
                                SubstituteBean substituteBean = gson.fromJson(response, SubstituteBean.class);
                                if ("OK".equals(substituteBean.getLyStatus())) {
                                    Toast.makeText(ApplyChildrenActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                    // The detail query runs again, so parse and the visible panel
                                    // reflect the status after the decision.
                                    initApplyChildren();
                                } else {
                                    // A reply that is not "OK" is routed to the same failure toast
                                    // by calling onError with null arguments, which its body never
                                    // reads.
                                    onError(null, null);
                                }
                            }
                        }
                    });
        }
    }

    //返回键
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is shared, so the view id picks the action; only the title bar id
            // closes the screen.
            if (R.id.backApplyChildrenTitleRl == v.getId()) {
                ApplyChildrenActivity.this.finish();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen directly. The method returns false for every key, so no
        // key event is reported as consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ApplyChildrenActivity.this.finish();
        }
        return false;
    }
}
