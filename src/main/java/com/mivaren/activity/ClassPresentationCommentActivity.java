/*
 * Shows one class post, chosen by the "dynamicId" extra: its images in a three-column grid, its
 * text, time, sender and avatar, plus the like line and the comment list; the user can like or
 * unlike the post and post a reply. initView binds the views and starts two independent
 * asynchronous POST requests, one for the post details and one for likes and comments, each
 * sending dynamicId and the user id. Each request fills its views from JSON parsed with Gson when
 * the reply is not "Error" and its lyStatus is not "NODATA". The detail reply is kept in parse;
 * liking works only after it has arrived, and replies pass through KeyMapDailog before being sent.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.adapter.ClassPresentationCommentListViewAdapter;
import com.mivaren.adapter.ClassPresentationRecyclerViewItemAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.ClassPresentationCommentActivityBean;
import com.mivaren.bean.ClassPresentationCommentContentActivityBean;
import com.mivaren.bean.PrincipalMailboxBean;
import com.mivaren.dialog.KeyMapDailog;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.mivaren.view.CircleImageView;
import com.mivaren.view.NoScrollListView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

/**
 * 班级展示评论页
 */

public class ClassPresentationCommentActivity extends BaseActivity {

    private static final String TAG = "ClassPresentationCommentActivity";
    private RecyclerView recyclerViewComment;
    private TextView contentCommentTextView;
    private TextView timeCommentTextView;
    private TextView nameCommentTextView;
    private CircleImageView classTeacherCommentImageView;
    private RelativeLayout backRecyclerCommentRl;
    private RelativeLayout commentOneRl;
    private RelativeLayout giveThumbsCommentRl;
    private TextView giveThumbsTextView;
    private TextView giveThumbsCommentTextView;
    private NoScrollListView myCommentListView;
    private RelativeLayout nameCommentGiveThumbsRl;

    private ClassPresentationRecyclerViewItemAdapter adapter;
    /**
     * The detail reply; it stays null until the detail request succeeds, and initCommentPraise
     * does nothing while it is null. Its getThumbs value is never refreshed after a like.
     */
    private ClassPresentationCommentActivityBean parse;
    private String dynamicId;
    //默认的点赞状态
    private boolean isChecked = true;
    private KeyMapDailog dialog;
    /**
     * The reply text from the dialog, stored just before initComment reads it.
     */
    private String input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_presentation_recycler_view_comment);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        if(intent!=null){
            // If the intent lacks the extra, dynamicId stays null, and that is the value every
            // request then sends.
            dynamicId = intent.getStringExtra("dynamicId");
        }
        recyclerViewComment = (RecyclerView) findViewById(R.id.recyclerViewComment);
        // Three images per row.
        GridLayoutManager layoutManager = new GridLayoutManager(
                ClassPresentationCommentActivity.this, 3);
        recyclerViewComment.setLayoutManager(layoutManager);
        contentCommentTextView = (TextView) findViewById(R.id.contentCommentTextView);
        timeCommentTextView = (TextView) findViewById(R.id.timeCommentTextView);
        nameCommentTextView = (TextView) findViewById(R.id.nameCommentTextView);
        classTeacherCommentImageView = (CircleImageView) findViewById(R.id.classTeacherCommentImageView);
        backRecyclerCommentRl = (RelativeLayout) findViewById(R.id.backRecyclerCommentRl);
        commentOneRl = (RelativeLayout) findViewById(R.id.commentOneRl);
        giveThumbsCommentRl = (RelativeLayout) findViewById(R.id.giveThumbsCommentRl);
        giveThumbsTextView = (TextView) findViewById(R.id.giveThumbsTextView);
        giveThumbsCommentTextView = (TextView) findViewById(R.id.giveThumbsCommentTextView);
        myCommentListView = (NoScrollListView) findViewById(R.id.myCommentListView);
        nameCommentGiveThumbsRl = (RelativeLayout) findViewById(R.id.nameCommentGiveThumbsRl);

        // Listeners are set before the two loads start; the loads run concurrently and may finish
        // in either order, since each updates its own views.
        setListener();
        initCommentListView();
        initCommentContentListView();
    }

    private void setListener() {
        backRecyclerCommentRl.setOnClickListener(listener);
        commentOneRl.setOnClickListener(listener);
        giveThumbsCommentRl.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.backRecyclerCommentRl:
                    finish();
                    break;
                case R.id.commentOneRl:
                    //启动KeyMapDailog
                    dialog = new KeyMapDailog("回复：", new KeyMapDailog.SendBackListener() {
                        @Override
                        public void sendBack(final String inputText) {
                            // After a 2000 ms delay on the main thread, the callback hides the
                            // dialog's progress, stores the text, sends the comment and closes the
                            // dialog; the request starts only after this delay, and the dialog
                            // does not wait for its result.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.hideProgressdialog();
                                    input = inputText;
                                    initComment();
                                    dialog.dismiss();
                                }
                            }, 2000);
                        }


                    });
                    dialog.show(getSupportFragmentManager(), "dialog");
                    break;
                case R.id.giveThumbsCommentRl:
                    // Likes or unlikes the post, provided the detail has loaded.
                    initCommentPraise();
                    break;

            }
        }
    };

    /**
     * 初始化 班级展示某张说说的详情
     */
    private void initCommentListView() {

        // With no network nothing is loaded, the views keep their layout defaults and parse stays
        // null, so the like button has no effect.
        if(BabyApplication.checkNetworkAvailable()){
            GarbledMHttpClient httpClient = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            params.put("dynamicId",dynamicId);
            params.put("userId",BabyApplication.UserId);
            httpClient.asyncPost("http://www.school-service.example:22066/api/Classes/ShowDetail", params,
                    new GarbledMHttpClient.OnResponseListener() {

                        @Override
                        public void onResponse(String result) {
                            Logger.i(TAG, "获取某个展示详情 = " + result);
                            // A reply of exactly "Error" is skipped; any other string is parsed as
                            // JSON.
                            if (!result.equals("Error")) {
                                Gson gson = new Gson();
                                parse = gson.fromJson(result,ClassPresentationCommentActivityBean.class);
                                if (parse != null) {
                                    // With "NODATA" the views are left as they are and no image
                                    // adapter is set.
                                    if (!parse.getLyStatus().equals("NODATA")) {

                                        adapter = new ClassPresentationRecyclerViewItemAdapter(parse.getImgData(),
                                                ClassPresentationCommentActivity.this);
                                        adapter.setOnItemClickLitener(new ClassPresentationRecyclerViewItemAdapter.OnItemClickLitener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                // The images go into BabyApplication.ImgData because
                                                // the preview activity receives only the tapped
                                                // position, through the "pos" extra.
                                                BabyApplication.ImgData = parse.getImgData();
                                                startToOneActivity(ClassPresentationPreviewActivity.class,position);
                                            }

                                        });
                                        recyclerViewComment.setAdapter(adapter);
                                        contentCommentTextView.setText(parse.getInfoDesc());
                                        timeCommentTextView.setText(parse.getSendDt());
                                        nameCommentTextView.setText(parse.getSenderName());
                                        // An empty avatar path skips Picasso, so the view keeps
                                        // its own image.
                                        if(!parse.getSenderHeadImgPath().equals("")){
                                            Picasso.with(ClassPresentationCommentActivity.this).
                                                    load(parse.getSenderHeadImgPath())
                                                    .into(classTeacherCommentImageView);
                                        }
                                        // The label shows the action available: "取消" (cancel) when
                                        // the user has already liked the post, "赞" (like) when
                                        // not.
                                        if(parse.getThumbs()){//已点赞
                                            giveThumbsTextView.setText("取消");
                                        }else{//未点赞
                                            giveThumbsTextView.setText("赞");
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }
    private void startToOneActivity(Class activity,int pos) {
        Intent intent = new Intent(this, activity);
        // Only the index is passed; the target reads the image list from BabyApplication.ImgData.
        intent.putExtra("pos",pos);
        startActivity(intent);
    }

    /**
     * 获取班级展示评论的评论
     */

    private void initCommentContentListView() {

        if(BabyApplication.checkNetworkAvailable()){
            GarbledMHttpClient httpClient = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            params.put("dynamicId",dynamicId);
            params.put("userId",BabyApplication.UserId);
            httpClient.asyncPost("http://www.school-service.example:22066/api/Classes/PraiseEvaluation", params,
                    new GarbledMHttpClient.OnResponseListener() {

                        @Override
                        public void onResponse(String result) {
                            Logger.i(TAG, "获取点赞及评论信息 = " + result);
                            if (!result.equals("Error")) {
                                Gson gson = new Gson();
                                ClassPresentationCommentContentActivityBean parse = gson.fromJson(result,ClassPresentationCommentContentActivityBean.class);
                                if (parse != null) {
                                    if (!parse.getLyStatus().equals("NODATA")) {
                                        // Non-empty praise text is shown in its row; an empty
                                        // string hides the whole row.
                                        if(!parse.getPraiseInfo().equals("")){//如果点赞不为空，就显示
                                            nameCommentGiveThumbsRl.setVisibility(View.VISIBLE);
                                            giveThumbsCommentTextView.setText(parse.getPraiseInfo());
                                        }else{
                                            nameCommentGiveThumbsRl.setVisibility(View.GONE);
                                        }
                                        // This adapter and this parse are locals that shadow the
                                        // fields, so this reply is not kept after the views are
                                        // filled.
                                        ClassPresentationCommentListViewAdapter adapter = new ClassPresentationCommentListViewAdapter(
                                                parse.getLyData(),ClassPresentationCommentActivity.this);
                                        myCommentListView.setAdapter(adapter);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 点赞
     */

    private void initCommentPraise() {
        // The detail must have loaded because the label logic reads parse.getThumbs().
        if(BabyApplication.checkNetworkAvailable() && parse != null) {
            GarbledMHttpClient httpClient = new GarbledMHttpClient();//http请求
            RequestParams params = new RequestParams();
            params.put("dynamicId",dynamicId);
            params.put("userId",BabyApplication.UserId);
            httpClient.asyncPost("http://www.school-service.example:22066/api/Classes/Praise", params,
                    new GarbledMHttpClient.OnResponseListener() {

                        @Override
                        public void onResponse(String result) {
                            Logger.i(TAG, "家长点赞 = " + result);
                            if (!result.equals("Error")) {
                                Gson gson = new Gson();
                                // Only lyStatus is read from the reply, through
                                // PrincipalMailboxBean.
                                PrincipalMailboxBean bean = gson.fromJson(result, PrincipalMailboxBean.class);
                                if (bean != null) {
                                    if (!bean.getLyStatus().equals("NODATA")) {
                                        // The label alternates on each successful request,
                                        // starting opposite to the loaded state: with getThumbs()
                                        // true, the first success shows "赞" and clears isChecked,
                                        // the second shows "取消" and sets it again.
                                        if(isChecked){
                                            if(parse.getThumbs()){
                                                Logger.e("Wu","点赞进来没形况0");
                                                giveThumbsTextView.setText("赞");
                                            }else{
                                                Logger.e("Wu","点赞进来没形况1");
                                                giveThumbsTextView.setText("取消");
                                            }
                                            isChecked = false;
                                        }else{
                                            if(parse.getThumbs()){
                                                Logger.e("Wu","点赞进来没形况2");
                                                giveThumbsTextView.setText("取消");
                                            }else{
                                                Logger.e("Wu","点赞进来没形况3");
                                                giveThumbsTextView.setText("赞");
                                            }
                                            isChecked = true;
                                        }

                                    }
                                }
                            }
                        }
                    });
        }

    }

    /**
     * 发表评论
     */
    private void initComment() {

        // With no network the comment is dropped without any message.
        if(BabyApplication.checkNetworkAvailable()) {
            GarbledMHttpClient httpClient = new GarbledMHttpClient();//http请求
            RequestParams params = new RequestParams();
            params.put("dynamicId",dynamicId);
            params.put("userId",BabyApplication.UserId);
            // input was set by the dialog callback right before this call.
            params.put("commentDesc",input);
            httpClient.asyncPost("http://www.school-service.example:22066/api/Classes/Comment", params,
                    new GarbledMHttpClient.OnResponseListener() {

                        @Override
                        public void onResponse(String result) {
                            if (!result.equals("Error")) {
                                Gson gson = new Gson();
                                PrincipalMailboxBean parse = gson.fromJson(result, PrincipalMailboxBean.class);
                                if (parse != null) {
                                    if (!parse.getLyStatus().equals("NODATA")) {
                                        // On success only a toast appears; the comment list is not
                                        // reloaded here, so the new comment shows only after
                                        // initCommentContentListView runs again.
                                        Toast.makeText(ClassPresentationCommentActivity.this,"评论成功",Toast.LENGTH_SHORT).show();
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

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            // The back key closes the activity.
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }
}
