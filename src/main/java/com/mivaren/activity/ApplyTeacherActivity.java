/*
 * Runs the teacher's side of one proxy pickup request, named by the "WuProxyId" extra. It fetches
 * the request detail and shows one of four included panels, chosen by the request's status code.
 * Each teacher action posts the same proxyId and userId. On an "OK" reply it either re-runs the
 * detail query or switches panels locally, so the screen follows the status the server reports.
 * The photo step shares the field path: a camera or album result sets it, and the confirm-send
 * request reads it and will not post while it is null.
 */
package com.mivaren.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.ApplyTeacherBean;
import com.mivaren.bean.SubstituteBean;
import com.mivaren.dialog.AvatarDialog;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.log.Logger;
import com.mivaren.utilmimu.SystemUtils;
import com.mivaren.view.NoSlidingViewPager;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.BuglyLog;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import okhttp3.Call;

/*
 * 申请教师
 */
public class ApplyTeacherActivity extends BaseActivity {

    private RelativeLayout backApplyTeacherTitleRl;
    /**
     * Log tag for every server response and photo path logged below.
     */
    private final static String TAG = "ApplyTeacherActivity";
    /**
     * A new one is created on each photo tap. onActivityResult and onRequestPermissionsResult
     * later use it through dismiss, fileName and callCamera.
     */
    private AvatarDialog avatarDialog; //对话弹窗
    private TextView substituteApplicationTeacherTextView; //代接申请
    private TextView applicationConfirmationSuccessTeacherTextView; //申请确认成功
    private TextView generationCompletionTeacherTextView; //代接完成
    private NoSlidingViewPager viewPagerApplyTeacher;
    /**
     * The four included panels. Each detail response makes exactly one of the first three visible,
     * and include_generation_completion is shown only for status 5.
     */
    private View include_application_comnfc_teacher, include_replacement_comnfc_teacher,
            include_generation_compl_teacher, include_generation_completion;
    /**
     * Status 1 panel fields, filled from the proxy entry's student and applicant values.
     */
    private TextView nameBabyTextView,  //姓名 宝贝
            relationshipNameBabyTextView,   //班级 宝贝
            phoneTextNameBabyView,  //车牌号 宝贝
            nameTextView,   //姓名
            relationshipTextView,   //关系
            phoneTextView,  //电话
            timeTextView;   //时间
    /**
     * Gets its listener only when a status 1 response arrives, not in setListener.
     */
    private Button agreeButton; //同意按钮

    /**
     * Tapping opens the photo dialog. After a pick, it shows the compressed bitmap.
     */
    private ImageView replacementTeacherImageView;  //代接人照片
    private TextView nameTeacherTextView,   //姓名
            relationshipTeacherTextView,    //关系
            phoneTeacherTextView,   //电话
            timeTeacherTextView;    //时间
    /**
     * Its text is posted as applyAffirmRemark. An empty box posts an empty string.
     */
    private EditText editTextBabyRecipesContentTeacher; //代接信息内容
    private Button agreeTeacherButton; //同意按钮

    /**
     * Shared by statuses 3, 4 and 0, which swap only the image, the text and the button's
     * visibility.
     */
    private ImageView generationTeacherImageView;   //代接确认
    private TextView generationTeacherTextView; //成功
    /**
     * Shown for status 4 and hidden for status 0. Tapping it posts LetGo.
     */
    private Button backGenerationTeacherTextView; //按钮

    /**
     * Timeline time labels. Statuses 1, 2 and 3 show one label, statuses 4 and 0 show two, and
     * status 5 shows all three.
     */
    private TextView substituteApplicationTimeTeacherTextView,  //代接申请 时间
            applicationConfirmationSuccessTimeTeacherTextView,  //申请确认成功 时间
            generationCompletionTimeTeacherTextView;    //完成 时间

    /**
     * Header image, switched per status to match the current step.
     */
    private ImageView titleImage;   //头部信息
    private TextView generationTextView;    //代接完成

    /*
     * 相机
     */
    private static final int RESULT_FROM_CAMERA = 1;    //拍照
    /**
     * Compared with requestCode in onActivityResult to tell a camera result from an album result.
     */
    private static final int RESULT_FROM_ALBUM = 2;     //相册
    /**
     * Last detail response with lyStatus "OK". initApplyTeacher sets it, and initApplyAffirmSend
     * reads it again to refill the apply time.
     */
    private ApplyTeacherBean parse;

    /**
     * proxyId comes from the intent and stays fixed for the screen. path names the local image to
     * upload and is set by the camera or album result. fileName is only logged.
     */
    private String proxyId, fileName, path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, because every findViewById there searches this layout.
        setContentView(R.layout.activity_apply_teacher);

        initView();
    }

    /**
     * The four panel lookups must run before initApplyTeacher, because its response writes into
     * the views they bind.
     */
    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // With no intent or no extra, proxyId stays null and is still posted as a parameter.
            proxyId = intent.getStringExtra("WuProxyId");
        }
        backApplyTeacherTitleRl = (RelativeLayout) findViewById(R.id.backApplyTeacherTitleRl);
        substituteApplicationTeacherTextView = (TextView) findViewById(R.id.substituteApplicationTeacherTextView);
        applicationConfirmationSuccessTeacherTextView = (TextView) findViewById(R.id.applicationConfirmationSuccessTeacherTextView);
        generationCompletionTeacherTextView = (TextView) findViewById(R.id.generationCompletionTeacherTextView);
        viewPagerApplyTeacher = (NoSlidingViewPager) findViewById(R.id.viewPagerApplyTeacher);

        include_application_comnfc_teacher = findViewById(R.id.include_application_comnfirmation_teacher);
        include_replacement_comnfc_teacher = findViewById(R.id.include_replacement_comnfirmation_teacher);
        include_generation_compl_teacher = findViewById(R.id.include_generation_completion_teacher);
        include_generation_completion = findViewById(R.id.include_generation_completion);

        substituteApplicationTimeTeacherTextView = (TextView) findViewById(R.id.substituteApplicationTimeTeacherTextView);
        applicationConfirmationSuccessTimeTeacherTextView = (TextView) findViewById(R.id.applicationConfirmationSuccessTimeTeacherTextView);
        generationCompletionTimeTeacherTextView = (TextView) findViewById(R.id.generationCompletionTimeTeacherTextView);

        titleImage = (ImageView) findViewById(R.id.titleImage);

        setApplicationComnfirmation();
        setReplacementComnfirmation();
        setGenerationCompletion();
        setGenerationCompletionLast();
        initApplyTeacher();
        setListener();
    }

    /**
     * Searches only inside the status 1 panel, so child ids are resolved within that include and
     * not the whole layout.
     */
    private void setApplicationComnfirmation() {
        nameBabyTextView = (TextView) include_application_comnfc_teacher.findViewById(R.id.nameBabyTextView);
        relationshipNameBabyTextView = (TextView) include_application_comnfc_teacher.findViewById(R.id.relationshipNameBabyTextView);
        phoneTextNameBabyView = (TextView) include_application_comnfc_teacher.findViewById(R.id.phoneTextNameBabyView);
        nameTextView = (TextView) include_application_comnfc_teacher.findViewById(R.id.nameTextView);
        relationshipTextView = (TextView) include_application_comnfc_teacher.findViewById(R.id.relationshipTextView);
        phoneTextView = (TextView) include_application_comnfc_teacher.findViewById(R.id.phoneTextView);
        timeTextView = (TextView) include_application_comnfc_teacher.findViewById(R.id.timeTextView);
        agreeButton = (Button) include_application_comnfc_teacher.findViewById(R.id.agreeButton);
    }

    /**
     * Status 2 panel: the photo target, the applicant details, the remark box and the send button.
     */
    private void setReplacementComnfirmation() {
        replacementTeacherImageView = (ImageView) include_replacement_comnfc_teacher.findViewById(R.id.replacementTeacherImageView);
        nameTeacherTextView = (TextView) include_replacement_comnfc_teacher.findViewById(R.id.nameTeacherTextView);
        relationshipTeacherTextView = (TextView) include_replacement_comnfc_teacher.findViewById(R.id.relationshipTeacherTextView);
        phoneTeacherTextView = (TextView) include_replacement_comnfc_teacher.findViewById(R.id.phoneTeacherTextView);
        timeTeacherTextView = (TextView) include_replacement_comnfc_teacher.findViewById(R.id.timeTeacherTextView);
        editTextBabyRecipesContentTeacher = (EditText) include_replacement_comnfc_teacher.findViewById(R.id.editTextBabyRecipesContentTeacher);
        agreeTeacherButton = (Button) include_replacement_comnfc_teacher.findViewById(R.id.agreeTeacherButton);
    }

    /**
     * Panel reused by statuses 3, 4 and 0.
     */
    private void setGenerationCompletion() {
        generationTeacherImageView = (ImageView) include_generation_compl_teacher.findViewById(R.id.generationTeacherImageView);
        generationTeacherTextView = (TextView) include_generation_compl_teacher.findViewById(R.id.generationTeacherTextView);
        backGenerationTeacherTextView = (Button) include_generation_compl_teacher.findViewById(R.id.backGenerationTeacherTextView);
    }

    /**
     * Panel used only by status 5, with a single text line.
     */
    private void setGenerationCompletionLast() {
        generationTextView = (TextView) include_generation_completion.findViewById(R.id.generationTextView);
    }

    /**
     * One shared listener handles all four views. agreeButton is left out because it is wired per
     * status 1 response.
     */
    private void setListener() {
        backApplyTeacherTitleRl.setOnClickListener(this.listener);  //返回
        replacementTeacherImageView.setOnClickListener(this.listener);  //添加照片
        agreeTeacherButton.setOnClickListener(this.listener);   //发送信息确认
        backGenerationTeacherTextView.setOnClickListener(this.listener);    //确认接走
    }

    /**
     * Dispatches on the clicked view's id. Unknown ids do nothing.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backApplyTeacherTitleRl:  //返回
                    finish();
                    break;
                case R.id.replacementTeacherImageView:  //添加照片
                    addAvatarDialog();
                    break;
                case R.id.agreeTeacherButton:   //同意 (发送信息确认)
                    initApplyAffirmSend();
                    break;
                case R.id.backGenerationTeacherTextView:    //确认接走（成功后重新查询详情，显示代接完成界面）
                    initSureApply();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Finishes on back. It returns false for every key, so no key is reported as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ApplyTeacherActivity.this.finish();
        }
        return false;
    }

    /*
     *   (查询教师代接详情)
     */

    private void initApplyTeacher() {

        // With no network, no request is sent and nothing on screen changes.
        if (BabyApplication.checkNetworkAvailable()) {

            // Posts proxyId and the logged-in UserId. The reply drives every panel, label and
            // header below.
            LecoOkHttpUtil.post().url("http://www.school-pickup.example:22066/api/Proxy/ProxyDetail")
                    .addParams("proxyId", proxyId)
                    .addParams("userId", BabyApplication.UserId)
                    .build()
                    .execute(new StringCallback() {
                        // Failures are ignored, and the screen keeps whatever panel it showed
                        // before.
                        @Override
                        public void onError(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(String response) {
                            BuglyLog.i(TAG,"查询教师具体 = " + response);
                            // The literal reply "Error" marks a failed call. Any other text is
                            // parsed as ApplyTeacherBean into the field parse.
                            if (!response.equals("Error")) {
                                Gson gson = new Gson();
                                parse = gson.fromJson(response, ApplyTeacherBean.class);
                                // Only lyStatus "OK" updates the screen. Every proxy entry is
                                // applied in order, and all branches write the same views, so the
                                // last entry decides the panel. For example, entries with statuses
                                // 1 then 5 end on the completion panel. An empty list changes
                                // nothing, and a status outside 0 to 5 matches no branch.
                                if ("OK".equals(parse.getLyStatus())) {
                                    for (int i = 0; i < parse.getProxy().size(); i++) {

                                        // This branch does not touch
                                        // include_generation_completion, so that panel keeps its
                                        // previous visibility.
                                        if ("1".equals(parse.getProxy().get(i).getProxyStatus())) { //申请
                                            include_application_comnfc_teacher.setVisibility(View.VISIBLE);
                                            include_replacement_comnfc_teacher.setVisibility(View.GONE);
                                            include_generation_compl_teacher.setVisibility(View.GONE);

                                            substituteApplicationTimeTeacherTextView.setVisibility(View.VISIBLE);
                                            applicationConfirmationSuccessTimeTeacherTextView.setVisibility(View.GONE);
                                            generationCompletionTimeTeacherTextView.setVisibility(View.GONE);

                                            substituteApplicationTimeTeacherTextView.setText(parse.getProxy().get(i).getApplyDate());

                                            titleImage.setImageResource(R.mipmap.application_confirmation);

                                            //申请代接的宝贝的信息
                                            nameBabyTextView.setText(parse.getProxy().get(i).getStudentName());  //宝贝姓名
                                            relationshipNameBabyTextView.setText(parse.getProxy().get(i).getStudentClasses());   //宝贝班级
                                            phoneTextNameBabyView.setText(parse.getProxy().get(i).getStudentCarNo());    //宝贝车牌号
                                            nameTextView.setText(parse.getProxy().get(i).getApplyNme());
                                            relationshipTextView.setText(parse.getProxy().get(i).getApplyRelation());
                                            phoneTextView.setText(parse.getProxy().get(i).getApplyPhone());
                                            timeTextView.setText(parse.getProxy().get(i).getPickUpDate());
                                            // A fresh listener replaces the previous one on each
                                            // status 1 response. Tapping it posts ConsentApply,
                                            // which re-runs this query on success.
                                            agreeButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    //成功后重新查询详情，显示照片处理界面
                                                    initConsentApply();
                                                }
                                            });


                                        } else if ("2".equals(parse.getProxy().get(i).getProxyStatus())) {    //发送

                                            // Status 2 is the photo-and-remark step. Unlike status
                                            // 1, it also hides the completion panel.
                                            include_application_comnfc_teacher.setVisibility(View.GONE);
                                            include_replacement_comnfc_teacher.setVisibility(View.VISIBLE);
                                            include_generation_compl_teacher.setVisibility(View.GONE);
                                            include_generation_completion.setVisibility(View.GONE);

                                            substituteApplicationTimeTeacherTextView.setVisibility(View.VISIBLE);
                                            applicationConfirmationSuccessTimeTeacherTextView.setVisibility(View.GONE);
                                            generationCompletionTimeTeacherTextView.setVisibility(View.GONE);

                                            substituteApplicationTimeTeacherTextView.setText(parse.getProxy().get(i).getApplyDate());

                                            //代接人的信息
                                            nameTeacherTextView.setText(parse.getProxy().get(i).getApplyNme());
                                            relationshipTeacherTextView.setText(parse.getProxy().get(i).getApplyRelation());
                                            phoneTeacherTextView.setText(parse.getProxy().get(i).getApplyPhone());
                                            timeTeacherTextView.setText(parse.getProxy().get(i).getPickUpDate());

                                            titleImage.setImageResource(R.mipmap.replacement_confirmation);  //头部的修改

                                        } else if ("3".equals(parse.getProxy().get(i).getProxyStatus())) {    //确认

                                            // Status 3 waits for the parent. The button's
                                            // visibility is not set here, so it keeps its last
                                            // state.
                                            include_application_comnfc_teacher.setVisibility(View.GONE);
                                            include_replacement_comnfc_teacher.setVisibility(View.GONE);
                                            include_generation_compl_teacher.setVisibility(View.VISIBLE);
                                            include_generation_completion.setVisibility(View.GONE);

                                            substituteApplicationTimeTeacherTextView.setVisibility(View.VISIBLE);
                                            applicationConfirmationSuccessTimeTeacherTextView.setVisibility(View.GONE);
                                            generationCompletionTimeTeacherTextView.setVisibility(View.GONE);

                                            substituteApplicationTimeTeacherTextView.setText(parse.getProxy().get(i).getApplyDate());

                                            generationTeacherImageView.setImageResource(R.mipmap.waiting_parental);  //等待家长

                                            generationTeacherTextView.setText("正在等待家长确认代接人信息，请稍后");
                                            titleImage.setImageResource(R.mipmap.replacement_confirmation);  //头部的修改

                                        } else if ("4".equals(parse.getProxy().get(i).getProxyStatus())) {   //同意

                                            // Status 4 means the parent agreed. The parent
                                            // feedback date becomes the second timeline time.
                                            include_application_comnfc_teacher.setVisibility(View.GONE);
                                            include_replacement_comnfc_teacher.setVisibility(View.GONE);
                                            include_generation_compl_teacher.setVisibility(View.VISIBLE);
                                            include_generation_completion.setVisibility(View.GONE);

                                            substituteApplicationTimeTeacherTextView.setVisibility(View.VISIBLE);
                                            applicationConfirmationSuccessTimeTeacherTextView.setVisibility(View.VISIBLE);
                                            generationCompletionTimeTeacherTextView.setVisibility(View.GONE);

                                            substituteApplicationTimeTeacherTextView.setText(parse.getProxy().get(i).getApplyDate());
                                            applicationConfirmationSuccessTimeTeacherTextView.setText(parse.getProxy().get(i).getParentFeedBackDate());


                                            // Set explicitly because the status 0 branch hides the
                                            // same button.
                                            backGenerationTeacherTextView.setVisibility(View.VISIBLE);

                                            generationTeacherImageView.setImageResource(R.mipmap.parental_consent); //家长同意
                                            generationTeacherTextView.setText("家长已同意接走宝贝");
                                            titleImage.setImageResource(R.mipmap.replacement_confirmation);  //头部的修改

                                        } else if ("0".equals(parse.getProxy().get(i).getProxyStatus())) {    //不同意代接

                                            // Status 0 means the parent refused. It uses the same
                                            // panel as statuses 3 and 4 without the release
                                            // button, and still shows the feedback date.
                                            include_application_comnfc_teacher.setVisibility(View.GONE);
                                            include_replacement_comnfc_teacher.setVisibility(View.GONE);
                                            include_generation_compl_teacher.setVisibility(View.VISIBLE);
                                            include_generation_completion.setVisibility(View.GONE);

                                            backGenerationTeacherTextView.setVisibility(View.GONE);

                                            generationTeacherImageView.setImageResource(R.mipmap.parents_disagree); //家长不同意
                                            generationTeacherTextView.setText("家长不同意接走宝贝");

                                            substituteApplicationTimeTeacherTextView.setVisibility(View.VISIBLE);
                                            applicationConfirmationSuccessTimeTeacherTextView.setVisibility(View.VISIBLE);
                                            generationCompletionTimeTeacherTextView.setVisibility(View.GONE);

                                            substituteApplicationTimeTeacherTextView.setText(parse.getProxy().get(i).getApplyDate());
                                            applicationConfirmationSuccessTimeTeacherTextView.setText(parse.getProxy().get(i).getParentFeedBackDate());
                                            titleImage.setImageResource(R.mipmap.replacement_confirmation);  //头部的修改

                                        } else if ("5".equals(parse.getProxy().get(i).getProxyStatus())) {    //代接完成

                                            // Status 5 means the pickup is done. All three times
                                            // are shown, the last one being the teacher's release
                                            // date.
                                            include_application_comnfc_teacher.setVisibility(View.GONE);
                                            include_replacement_comnfc_teacher.setVisibility(View.GONE);
                                            include_generation_compl_teacher.setVisibility(View.GONE);
                                            include_generation_completion.setVisibility(View.VISIBLE);

                                            substituteApplicationTimeTeacherTextView.setVisibility(View.VISIBLE);
                                            applicationConfirmationSuccessTimeTeacherTextView.setVisibility(View.VISIBLE);
                                            generationCompletionTimeTeacherTextView.setVisibility(View.VISIBLE);

                                            substituteApplicationTimeTeacherTextView.setText(parse.getProxy().get(i).getApplyDate());
                                            applicationConfirmationSuccessTimeTeacherTextView.setText(parse.getProxy().get(i).getParentFeedBackDate());
                                            generationCompletionTimeTeacherTextView.setText(parse.getProxy().get(i).getTeacherLetGoDate());

                                            generationTextView.setText("代接完成");
                                            titleImage.setImageResource(R.mipmap.generation_completion);
                                        }

                                    }
                                }
                            }
                        }
                    });
        }
    }

    /*
     *   (同意家长申请)
     */

    private void initConsentApply() {

        // Same network guard and parameters as the detail query. Only the endpoint differs.
        if (BabyApplication.checkNetworkAvailable()) {

            LecoOkHttpUtil.post().url("http://www.school-pickup.example:22066/api/Proxy/ConsentApply")
                    .addParams("proxyId", proxyId)
                    .addParams("userId", BabyApplication.UserId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(String response) {
                            BuglyLog.i(TAG,"教师同意家长申请 = " + response);
                            // Parses into a local SubstituteBean that shadows the field, so the
                            // stored detail response is not changed.
                            if (!response.equals("Error")) {
                                Gson gson = new Gson();
                                SubstituteBean parse = gson.fromJson(response, SubstituteBean.class);
                                if ("OK".equals(parse.getLyStatus())) {
                                    Toast.makeText(ApplyTeacherActivity.this
                                            , "同意家长申请成功", Toast.LENGTH_SHORT).show();
                                    // Refreshes instead of switching panels here, so the next
                                    // panel comes from the server's new status.
                                    initApplyTeacher();
                                }
                            }
                        }
                    });

        }
    }

    /*
     *   (代接信息确认-发送确认信息)
     */

    private void initApplyAffirmSend() {

        // Without a network, neither the photo check nor the request runs.
        if (BabyApplication.checkNetworkAvailable()) {

            //没有选择图片时的提示
            if (path == null) {
                // path is null until a camera or album result sets it, so no request is made
                // without a photo.
                Toast.makeText(this, "代接人照片不能为空", Toast.LENGTH_SHORT).show();
            } else {
                // Every outcome closes this dialog: onError, an "Error" reply, a non-OK status and
                // the success path.
                showProgressDialog();
                // Posts school, proxy, user, remark and the image as a file part. The part is
                // always named comfirmImagePath.jpg, whatever the file's own name.
                LecoOkHttpUtil.post().url("http://www.school-pickup.example:22066/api/Proxy/ApplyAffirmSend")
                        .addParams("shcoolId", BabyApplication.SchoolId)
                        .addParams("proxyId", proxyId)
                        .addParams("userId", BabyApplication.UserId)
                        .addParams("applyAffirmRemark", editTextBabyRecipesContentTeacher.getText().toString())
                        .addFile("", "comfirmImagePath.jpg", new File(path))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                closeProgressDialog();
                            }

                            @Override
                            public void onResponse(String response) {
                                Logger.i(TAG,"代接信息确认 = " + response);
                                if (!response.equals("Error")) {
                                    Gson gson = new Gson();
                                    SubstituteBean substituteBean = gson.fromJson(response, SubstituteBean.class);
                                    if ("OK".equals(substituteBean.getLyStatus())) {
                                        closeProgressDialog();
                                        Toast.makeText(ApplyTeacherActivity.this
                                                , "发送信息确认成功", Toast.LENGTH_SHORT).show();

                                        //等待家长确认界面
                                        include_application_comnfc_teacher.setVisibility(View.GONE);
                                        // Switches to the waiting panel locally instead of
                                        // re-querying. This gives the same view the status 3
                                        // branch of initApplyTeacher builds.
                                        include_replacement_comnfc_teacher.setVisibility(View.GONE);
                                        include_generation_compl_teacher.setVisibility(View.VISIBLE);

                                        substituteApplicationTimeTeacherTextView.setVisibility(View.VISIBLE);
                                        applicationConfirmationSuccessTimeTeacherTextView.setVisibility(View.GONE);
                                        generationCompletionTimeTeacherTextView.setVisibility(View.GONE);

                                        // Reads the field parse from the earlier detail query.
                                        // With several entries, the last entry's apply date
                                        // remains.
                                        for (int i = 0; i < parse.getProxy().size(); i++) {
                                            substituteApplicationTimeTeacherTextView.setText(parse.getProxy().get(i).getApplyDate());
                                        }
                                        generationTeacherImageView.setImageResource(R.mipmap.waiting_parental);  //等待家长

                                        generationTeacherTextView.setText("正在等待家长确认代接人信息，请稍后");
                                    } else {
                                        closeProgressDialog();
                                    }
                                } else {
                                    closeProgressDialog();
                                }
                            }
                        });
            }
        }
    }

    /*
     *   (教师代接确认操作)
     */

    private void initSureApply() {

        // Posts the teacher's release of the child. It needs the same proxyId and userId as the
        // other calls.
        if (BabyApplication.checkNetworkAvailable()) {

            LecoOkHttpUtil.post().url("http://www.school-pickup.example:22066/api/Proxy/LetGo")
                    .addParams("proxyId", proxyId)
                    .addParams("userId", BabyApplication.UserId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(String response) {
                            BuglyLog.i(TAG,"教师确认接送人接走孩子 = " + response);
                            if (!response.equals("Error")) {
                                Gson gson = new Gson();
                                SubstituteBean parse = gson.fromJson(response, SubstituteBean.class);
                                if ("OK".equals(parse.getLyStatus())) {
                                    Toast.makeText(ApplyTeacherActivity.this,
                                            "发送成功", Toast.LENGTH_SHORT).show();
                                    // Re-queries so the panel follows the status the server now
                                    // reports.
                                    initApplyTeacher();
                                }
                            }
                        }
                    });
        }
    }

    /*
     * (添加照片的对话框)
     */
    private void addAvatarDialog() {
        // Each tap builds a new dialog and replaces the stored reference that later callbacks use.
        avatarDialog = new AvatarDialog(this);
        avatarDialog.setTitle(R.string.am_choice_picture);
        avatarDialog.show();
    }

    /**
     * 图片质量压缩
     *
     * @param bitmap
     * @param path
     */
    private void compressBitmapQuality(Bitmap bitmap, String path) {
        // A null bitmap writes nothing, so the file at path is left as it was.
        if (bitmap != null) {
            try {

                FileOutputStream fileOutputStream = new FileOutputStream(path);
                // Quality 100 keeps full JPEG quality. The size saving comes from the earlier
                // resolution cut, and the file at path is overwritten.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 图片尺寸压缩
     *
     * @param realPath
     * @param width
     * @param height
     * @return
     */
    private Bitmap compressBitmapSize(String realPath, int width, int height) {
        // The first decode reads only the bounds. For example, 1600x1200 with width 200 is wider
        // than tall, so inSampleSize is 1600/200 = 8 and the second decode yields 200x150. A
        // 1200x1600 image takes the height branch for the same factor. A square image matches
        // neither branch and decodes at full size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(realPath, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;

        // The integer division can give 1 when the side is less than twice the target. For
        // example, 300/200 = 1, which leaves the size unchanged.
        if (outWidth > width && outWidth > outHeight) {
            options.inSampleSize = outWidth / width;
        } else if (outHeight > height && outHeight > outWidth) {
            options.inSampleSize = outHeight / height;
        }
        options.inJustDecodeBounds = false;
        // The second decode loads pixels at the chosen sample size. An unreadable file returns
        // null, which callers check.
        return BitmapFactory.decodeFile(realPath, options);
    }

    /**
     * 普通手机的图片的获取
     *
     * @param data
     */
    private void setPhotoForNormalSystem(final Intent data) {
        //获取 Android系统 内置图片浏览器的图片地址
        path = getRealPathFromURI(data.getData());
        // path now holds the DATA column of the picked image's row, as found by
        // getRealPathFromURI.
        Logger.i(TAG,"普通手机 = " + path);
        //通过地址获取图片
        File file = new File(path);

        //压缩图片大小（分辨率）
        Bitmap bitmap = compressBitmapSize(path, 200, 200);
        //压缩图片质量（写到缓存目录，相册里的原图不动）
        path = bitmap == null ? path : new File(getCacheDir(), "comfirmImagePath.jpg").getPath();
        // When decoding succeeds, path is switched to a fixed cache file, so the album original is
        // not overwritten and the upload sends the small copy. Each pick overwrites that same
        // file. When decoding fails, path still names the original, which is then uploaded
        // unchanged.
        compressBitmapQuality(bitmap, path);

        // getByteCount reports the decoded pixel memory, not the JPEG file size.
        Logger.i(TAG,"图片的大小0 = " + (bitmap == null ? 0 : bitmap.getByteCount()));
        // A null bitmap clears the view, but path is still set, so the send check passes.
        replacementTeacherImageView.setImageBitmap(bitmap);
    }

    /**
     * 小米手机的图片的获取
     *
     * @param data
     */
    private void setPhotoForMiuiSystem(final Intent data) {
        // Resolves a file path from the picked URI by its scheme. A content URI queries the DATA
        // column, a file URI uses its path, and any other scheme leaves path at its previous
        // value.
        Uri fileUri;
        //小米手机适配
        Uri uri = data.getData();
        String scheme = uri.getScheme();
        //以content://开头的
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            ContentResolver resolver = ApplyTeacherActivity.this.getContentResolver();
            Cursor cursor = resolver.query(uri, filePathColumn, null, null, null);
            // Only the first row is read. The content query is expected to match a single image.
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            Logger.i(TAG,"小米手机 = " + path);
            // This cursor comes from the resolver directly, so it is closed here, unlike the
            // managed one in getRealPathFromURI.
            cursor.close();
            //以file://开头的
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            fileUri = data.getData();
            path = fileUri.getPath();
            Logger.i(TAG,"小米手机 = " + path);
        }

        //压缩图片大小（分辨率）
        Bitmap bitmap = compressBitmapSize(path, 200, 200);
        //压缩图片质量（写到缓存目录，相册里的原图不动）
        path = bitmap == null ? path : new File(getCacheDir(), "comfirmImagePath.jpg").getPath();
        // Same cache-copy step as in setPhotoForNormalSystem, so both picker paths upload the same
        // fixed cache file.
        compressBitmapQuality(bitmap, path);
        Logger.i(TAG,"图片的大小1 = " + (bitmap == null ? 0 : bitmap.getByteCount()));
        replacementTeacherImageView.setImageBitmap(bitmap);
    }

    /**
     * 通过URI获取文件的路径
     *
     * @param contentUri
     * @return
     */
    public String getRealPathFromURI(Uri contentUri) {
        // Uses an activity-managed cursor, so it is not closed here. Returns the DATA column of
        // the first row.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * 权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1000 is handled. Each permission entry is handled on its own: a
        // granted one opens the camera and a denied one shows a toast.
        switch (requestCode) {
            case 1000:
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        // A NullPointerException, for example when no dialog has been created yet,
                        // is logged instead of crashing the screen.
                        try {
                            //调用相机
                            avatarDialog.callCamera();
                        } catch (NullPointerException e) {
                            Logger.i(TAG,"代接人信息确认拍照空指针异常 = " + e.getMessage());
                        }
                    } else {
                        Toast.makeText(this,
                                "无权限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
        }
        // The superclass is called after local handling, for every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * startActivityForResult回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The dialog is dismissed for every result, including cancelled ones, before the request
        // code is checked.
        super.onActivityResult(requestCode, resultCode, data);
        avatarDialog.dismiss();
        if (requestCode == RESULT_FROM_CAMERA && resultCode == RESULT_OK) {
            // For the camera, path is the dialog's capture file. It is compressed in place, so the
            // upload sends the reduced file under its own path.
            path = avatarDialog.fileName.getPath();//文件路径
            fileName = avatarDialog.fileName.getName();//文件名称
            Logger.i(TAG,"path = " + path + "//name=" + fileName);
            Bitmap bitmap = compressBitmapSize(path, 200, 200);
            compressBitmapQuality(bitmap, path);
            replacementTeacherImageView.setImageBitmap(bitmap);

        } else if (requestCode == RESULT_FROM_ALBUM && resultCode == RESULT_OK) {
            //判断手机是否是小米
            if (SystemUtils.isMIUI()) {
                setPhotoForMiuiSystem(data);
            } else {
                setPhotoForNormalSystem(data);
            }
        }
    }
}
