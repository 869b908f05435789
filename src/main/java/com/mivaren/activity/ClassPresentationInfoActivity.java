/*
 * Shows a school's class showcase feed as a vertical list where the user can like posts, share
 * them, delete their own posts and open a post's images full-screen. initListView posts the school
 * and user ids, parses the JSON into a ClassPresentationActivityBean and copies its LyData into
 * the single list the outer adapter was built on, so setAdapter must create that list before any
 * load runs. Row taps arrive in the adapter's clickEvent, which changes the row bean locally and
 * then calls praise, relay or initDelete. Those callbacks either redraw one row or reload the
 * whole list. A OneEntity event carrying "OK" also triggers a reload while the activity is
 * registered with EventBus.
 */
package com.mivaren.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mivaren.R;
import com.mivaren.adapter.BaseRecyclerAdapter;
import com.mivaren.adapter.BaseRecyclerViewHolder;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.BaseLyStatusBean;
import com.mivaren.bean.ClassPresentationActivityBean;
import com.mivaren.bean.OneEntity;
import com.mivaren.bean.PrincipalMailboxBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.http.RequestParams;
import android.support.v7.widget.DividerItemDecoration;
import com.mivaren.log.Logger;
import com.google.gson.Gson;
import com.mitario.mob.share.share.ShareAllUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassPresentationInfoActivity extends BaseActivity {
    private static final String TAG = "ClassPresentationInfo";
    private RelativeLayout backClassPresentationRl, noClassPresentationRl, addRl;

    private RecyclerView classPresentationRecyclerView;
    /**
     * Backing list owned by the outer adapter; it is always cleared and refilled in place, never
     * replaced, because the adapter keeps this same reference.
     */
    private List<ClassPresentationActivityBean.LyDataBean> classPresentationActivityBean;
    /**
     * Built once in setAdapter; its clickEvent is where like, share and delete taps on rows are
     * handled.
     */
    private BaseRecyclerAdapter<ClassPresentationActivityBean.LyDataBean> classPresentationActivityAdapter;
    // 点赞的数量
    private int praiseNum = 0;
    // 转发的数量
    private int relayNum = 0;

    // 获取对象
    private ClassPresentationActivityBean parse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_presentation);
        // Registered here and unregistered in onDestroy, so sentParsms only receives OneEntity
        // events during the activity's lifetime.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        backClassPresentationRl = (RelativeLayout) findViewById(R.id.backClassPresentationRl);
        noClassPresentationRl = (RelativeLayout) findViewById(R.id.noClassPresentationRl);
        addRl = (RelativeLayout) findViewById(R.id.addRl);


        classPresentationRecyclerView = (RecyclerView) findViewById(R.id.classPresentationRecyclerView);
        //  设置分割线
        classPresentationRecyclerView.addItemDecoration(new DividerItemDecoration(ClassPresentationInfoActivity.this, DividerItemDecoration.VERTICAL));
        LinearLayoutManager manager = new LinearLayoutManager(ClassPresentationInfoActivity.this);
        classPresentationRecyclerView.setLayoutManager(manager);

        // Must run before initListView, because the response handler clears and fills the list
        // that setAdapter creates.
        setAdapter();


        setListener();
        // 初始化信息
        initListView();
    }

    private void setListener() {
        backClassPresentationRl.setOnClickListener(listener);
        addRl.setOnClickListener(listener);
    }

    public void initListView() {
        // With no network nothing is sent, and the screen keeps whatever it already shows.
        if (BabyApplication.checkNetworkAvailable()) {
            GarbledMHttpClient client = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            params.put("schoolId", BabyApplication.SchoolId);
            params.put("userId", BabyApplication.UserId);
            client.asyncPost("http://www.school-app.example:22066/api/Classes/ShowList", params, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String result) {
                    Logger.i(TAG, "班级展示列表结果 = " + result);
                    // The client reports a failed request as the literal "Error"; any other body
                    // is parsed as JSON.
                    if (!result.equals("Error")) {
                        Gson gson = new Gson();
                        parse = gson.fromJson(result, ClassPresentationActivityBean.class);
                        if (parse != null) {
                            // Any LyStatus other than "NODATA" counts as data: the placeholder is
                            // hidden and the rows are replaced wholesale, so a reload after a
                            // delete drops the removed post.
                            if (!parse.getLyStatus().equals("NODATA")) {
                                noClassPresentationRl.setVisibility(View.GONE);
                                classPresentationRecyclerView.setVisibility(View.VISIBLE);
                                classPresentationActivityBean.clear();
                                classPresentationActivityBean.addAll(parse.getLyData());
                                classPresentationActivityAdapter.notifyDataSetChanged();

                            } else {
                                noClassPresentationRl.setVisibility(View.VISIBLE);
                                classPresentationRecyclerView.setVisibility(View.GONE);
                            }

                            // The add button is shown only when IsIssue is true; together the two
                            // branches set its visibility on every parsed response.
                            if (parse.isIsIssue()) {
                                addRl.setVisibility(View.VISIBLE);
                            } else if (!parse.isIsIssue()) {
                                addRl.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });

        }
    }

    private void setAdapter() {
        classPresentationActivityBean = new ArrayList<>();

        // 适配器
        classPresentationActivityAdapter = new BaseRecyclerAdapter<ClassPresentationActivityBean.LyDataBean>(ClassPresentationInfoActivity.this, classPresentationActivityBean, R.layout.class_presentation_recycler_view) {
            @Override
            public void bindData(final BaseRecyclerViewHolder holder, final ClassPresentationActivityBean.LyDataBean lyData, final int position) {
                // Each bind redraws the whole row from the bean, so a changed LikeNum, RelayNum or
                // IsOwnLike appears once notifyItemChanged rebinds that position.
                holder.setImg(ClassPresentationInfoActivity.this, lyData.getSenderHeadImgPath(), R.id.classTeacherImageView);
                holder.setTxt(R.id.nameTextView, lyData.getSenderName());
                holder.setTxt(R.id.contentTextView, lyData.getInfoDesc());
                holder.setTxt(R.id.timeTextView, lyData.getSendDt());
                holder.setTxt(R.id.giveThumbsUpTv, lyData.getLikeNum());
                Logger.i(TAG, "点赞的数量刷新没有 = " + lyData.getLikeNum());
                holder.setTxt(R.id.shareTv, lyData.getRelayNum());
                // The share, step-on and like areas all route their taps to this adapter's
                // clickEvent with the row bean and its position.
                holder.setClick(R.id.shareLl, lyData, position, classPresentationActivityAdapter);
                holder.setClick(R.id.stepOnLl, lyData, position, classPresentationActivityAdapter);
                holder.setClick(R.id.giveThumbsUpLl, lyData, position, classPresentationActivityAdapter);

                // The delete area is shown and wired only for rows whose IsSalf flag is true;
                // other rows get no delete click.
                if (lyData.isIsSalf()) {
                    holder.setInVisibility(R.id.downRl, View.VISIBLE);
                    holder.setClick(R.id.downRl, lyData, position, classPresentationActivityAdapter);
                } else {
                    holder.setInVisibility(R.id.downRl, View.GONE);
                }

                // The red icon appears only when IsOwnLike is exactly "YES"; null or any other
                // value shows the plain icon.
                if ("YES".equals(lyData.getIsOwnLike())) {
                    holder.setBgResource(R.id.giveThumbsUpIv, R.mipmap.give_thumbs_up_class_red);
                } else {
                    holder.setBgResource(R.id.giveThumbsUpIv, R.mipmap.give_thumbs_up_class);
                }




                // 图片适配器
                BaseRecyclerAdapter<String> imageAdapter = new BaseRecyclerAdapter<String>(ClassPresentationInfoActivity.this, lyData.getImgData(), R.layout.class_presentation_recycler_view_item) {
                    @Override
                    public void bindData(BaseRecyclerViewHolder holder, String item, int position) {
                        // The image URL is taken by position from lyData's list, the same list the
                        // adapter iterates.
                        holder.setImgCrop(ClassPresentationInfoActivity.this, lyData.getImgData().get(position), R.id.imageItem);
                        holder.setClick(R.id.imageItem, lyData.getImgData().get(position), position, this);
                    }

                    @Override
                    public void clickEvent(int rid, String content, int position) {
                        super.clickEvent(rid, content, position);
                        switch (rid) {
                            case R.id.imageItem:
                                // The application-wide static is how the preview screen gets the
                                // images: it pages through BabyApplication.ImgData and starts at
                                // the "pos" extra, so this must be set before the activity starts.
                                BabyApplication.ImgData = lyData.getImgData();
                                // 跳转到展示图片的界面
                                startActivity(new Intent(ClassPresentationInfoActivity.this, ClassPresentationPreviewActivity.class).putExtra("pos", position));
                                break;
                        }
                    }
                };
                // Three columns with vertical scrolling turned off, so the image grid never
                // scrolls on its own inside the scrolling outer list.
                GridLayoutManager manager = new GridLayoutManager(ClassPresentationInfoActivity.this,3){
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                holder.setRecyclerViewItem(R.id.iuq_recycler_view,manager,imageAdapter);
            }

            @Override
            public void clickEvent(int rid, ClassPresentationActivityBean.LyDataBean content, int position) {
                super.clickEvent(rid, content, position);
                switch (rid) {
                    // A tap on the step-on area has no action.
                    case R.id.stepOnLl:
                        break;
                    case R.id.giveThumbsUpLl:
                        // 点赞
                        try {
                            // 获取初始数
                            praiseNum = Integer.valueOf(content.getLikeNum());
                            // praiseNum now holds the row's current count, parsed from the string
                            // LikeNum.
                            Logger.i(TAG, "数字是多少0 = " + praiseNum);
                        } catch (NumberFormatException e) {
                            Logger.e(TAG, "数字转换异常");
                        }

                        // Toggles the like locally: "YES" becomes "NO" and the count drops by one;
                        // "NO" becomes "YES" and it rises by one. For example, a liked post with
                        // "5" becomes "4". Any other IsOwnLike value changes neither the flag nor
                        // the count.
                        if ("YES".equals(content.getIsOwnLike())) {
                            // 点过赞的 会取消赞(-1)
                            content.setIsOwnLike("NO");
                            praiseNum--;
                            Logger.i(TAG, "数字-多少 = " + praiseNum);
                        } else if ("NO".equals(content.getIsOwnLike())) {
                            // 如果没有点赞 那么就会是+1
                            content.setIsOwnLike("YES");
                            praiseNum++;
                            Logger.i(TAG, "数字+多少 = " + praiseNum);
                        }
                        // LikeNum is held as text, so the new count is written back as a string.
                        content.setLikeNum(praiseNum + "");
                        Logger.i(TAG, "数字多少 = " + praiseNum);

                        // The bean already holds the new state; praise only tells the server and
                        // redraws the row when the reply is "OK".
                        praise(content.getClasseseId(), position);
                        break;
                    case R.id.shareLl:

                        try {
                            // 获取初始数
                            relayNum = Integer.valueOf(content.getRelayNum());
                        } catch (NumberFormatException e) {
                            Logger.e(TAG, "数字转换异常");
                        }
                        // Opens the share sheet with a fixed title, the post's ShowUrl, its first
                        // image or null when it has none, and InfoDesc as the text. The count
                        // changes only in onComplete, not in onError or onCancel.
                        ShareAllUtils.showShare(ClassPresentationInfoActivity.this,"班级展示",content.getShowUrl(),content.getImgData().isEmpty() ? null : content.getImgData().get(0),content.getInfoDesc(),new PlatformActionListener(){
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                Logger.i(TAG,"onComplete: " +  platform + "===" + hashMap);
                                // For example, a RelayNum of "3" becomes "4" in the bean, and
                                // relay then reports the share to the server; the redraw waits for
                                // its "OK".
                                relayNum = relayNum + 1;
                                content.setRelayNum(relayNum + "");
                                relay(content.getClasseseId(), position);
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                Logger.i(TAG,"onError: " +  platform + "====" + throwable);
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                Logger.i(TAG,"onCancel: " +  platform + "===" + i);
                            }
                        });

                        break;
                    case R.id.downRl:
                        // Deletion is never immediate; it goes through the confirmation dialog
                        // first.
                        createCancelAlterDialog(content.getClasseseId());
                        break;
                }
            }
        };
        // Attaches the adapter while the list is still empty; rows appear after initListView's
        // response.
        classPresentationRecyclerView.setAdapter(classPresentationActivityAdapter);
    }

    /**
     * Posts the post id and user id. Any non-"Error" reply whose LyStatus is not "NODATA" counts
     * as success and triggers a toast and a full reload, so the removed row disappears from the
     * list.
     */
    private void initDelete(String classesId) {
        if (BabyApplication.checkNetworkAvailable()) {
            GarbledMHttpClient client = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            params.put("classesId", classesId);
            params.put("userId", BabyApplication.UserId);
            client.asyncPost("http://www.school-app.example:22066/api/Classes/Del", params, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String result) {
                    if (!result.equals("Error")) {
                        Gson gson = new Gson();
                        PrincipalMailboxBean parse = gson.fromJson(result, PrincipalMailboxBean.class);
                        if (parse != null && !parse.getLyStatus().equals("NODATA")) {
                            Toast.makeText(ClassPresentationInfoActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            initListView();
                        }
                    }
                }
            });
        }
    }

    // 点赞的请求  dynamicId=动态id   userId=用户id
    private void praise(String dynamicId, final int pos) {
        // Posts the post id and user id. On "OK" only the row at pos is redrawn, showing the count
        // and icon already set on its bean; the reply itself carries no count.
        if (BabyApplication.checkNetworkAvailable()) {
            LecoOkHttpUtil.post()
                    .url("http://www.school-app.example:22066/api/Classes/Praise")
                    .addParams("dynamicId", dynamicId)
                    .addParams("userId", BabyApplication.UserId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            // Failures are only logged; the bean keeps the locally toggled state,
                            // and that state is shown the next time the row is bound.
                            Logger.e(TAG, "错误信息 =  " + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            Logger.i(TAG, "家长点赞 = " + response);
                            Gson gson = new Gson();
                            BaseLyStatusBean baseBean = gson.fromJson(response, BaseLyStatusBean.class);
                            if ("OK".equals(baseBean.getLyStatus())) {
                                classPresentationActivityAdapter.notifyItemChanged(pos);
                            }
                        }
                    });
        }
    }

    /**
     * Reports one completed share with the post id and user id; like praise, a reply of "OK"
     * redraws just the row at pos with the RelayNum already updated locally.
     */
    private void relay(String dynamicId, final int pos) {
        if (BabyApplication.checkNetworkAvailable()) {
            LecoOkHttpUtil.post()
                    .url("http://www.school-app.example:22066/api/Classes/Relay")
                    .addParams("dynamicId", dynamicId)
                    .addParams("userId", BabyApplication.UserId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(TAG, "错误信息 =  " + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            Logger.i(TAG, "转发统计 = " + response);
                            Gson gson = new Gson();
                            BaseLyStatusBean baseBean = gson.fromJson(response, BaseLyStatusBean.class);
                            if ("OK".equals(baseBean.getLyStatus())) {
                                Logger.i(TAG, "转发成功");
                                classPresentationActivityAdapter.notifyItemChanged(pos);
                            }
                        }
                    });
        }
    }

    /**
     * Uses a custom layout with confirm and cancel areas. Confirm starts the delete request and
     * closes the dialog; cancel only closes it.
     */
    private void createCancelAlterDialog(final String classesId) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        final View view = LayoutInflater.from(ClassPresentationInfoActivity.this).inflate(R.layout.delete_dialog,null);
        alertDialog.setView(view);
        view.findViewById(R.id.trueRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initDelete(classesId);
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.falseRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // Touching outside does not close the dialog, so it is closed only by one of its two
        // buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * 监听事件
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by view id; only the back area and the add area are wired to this
            // listener.
            switch (v.getId()) {
                case R.id.backClassPresentationRl:
                    // 返回
                    finish();
                    break;
                case R.id.addRl:
                    // 跳转到添加班级展示
                    startToActivity(ClassPresentationSendCeActivity.class);
                    break;
            }
        }
    };

    // 跳转 Activity
    private void startToActivity(Class cls) {
        startActivity(new Intent(ClassPresentationInfoActivity.this, cls));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly; returning false leaves every other key to default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    // EventBus 接收数据 刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sentParsms(OneEntity entity) {
        // Only an entity whose content is "OK" triggers a reload; any other value is ignored.
        if ("OK".equals(entity.content)) {
            initListView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
