/*
 * Shows one class's card-swipe records for a date, split into a normal list and an abnormal list.
 * It reads classId from the launching intent and labels the screen with today's date and weekday.
 * It posts school, class and date to the class statistics endpoint and builds the two adapters
 * over their own lists. An "OK" response fills the late, leave and absenteeism counts and the
 * class name, then refills or empties each list depending on whether that part of the response is
 * null. The date picker relabels the screen and repeats the request. The top-right row opens the
 * record screen with a class id chosen by the user type.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.adapter.BaseRecyclerAdapter;
import com.mivaren.adapter.BaseRecyclerViewHolder;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.CardGradeAttendancePrincipalBean;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.log.Logger;
import com.mivaren.util.Utils;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class CardGradeAttendancePrincipalActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CardGradeAttendancePrincipalActivity";

    private RelativeLayout backCardGradeRl, timeGradeRl, rightCardGradeRl;
    private TextView timeGradeT, gradeCardText, allNt, lateNt, aAbsenceNt;
    private RecyclerView normalRc, abnormalRc;
    private BaseRecyclerAdapter<CardGradeAttendancePrincipalBean.LyNormalDataBean> lyNormalAdapter;
    private BaseRecyclerAdapter<CardGradeAttendancePrincipalBean.LyAbnormalDataBean> lyAbnormalAdapter;
    private List<CardGradeAttendancePrincipalBean.LyNormalDataBean> lyNormalDataBeen;
    private List<CardGradeAttendancePrincipalBean.LyAbnormalDataBean> lyAbnormalDataBeen;
    /**
     * classId comes from the intent and is sent with every request. time is set only by the picker
     * callback.
     */
    private String time, classId;
    private LinearLayout abnormalLl, normalLl, gradeCardLl, gradeAllLl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_grade_attendance_principal);
        initView();
    }

    private void initView() {
        // When the intent has no "classId" extra, classId stays null and is sent as it is.
        Intent intent = getIntent();
        if (intent != null) {
            classId = intent.getStringExtra("classId");
        }
        backCardGradeRl = (RelativeLayout) findViewById(R.id.backCardGradeRl);
        gradeCardText = (TextView) findViewById(R.id.gradeCardText);
        rightCardGradeRl = (RelativeLayout) findViewById(R.id.rightCardGradeRl);
        allNt = (TextView) findViewById(R.id.allNt);
        lateNt = (TextView) findViewById(R.id.lateNt);
        aAbsenceNt = (TextView) findViewById(R.id.aAbsenceNt);
        timeGradeRl = (RelativeLayout) findViewById(R.id.timeGradeRl);
        timeGradeT = (TextView) findViewById(R.id.timeGradeT);
        abnormalLl = (LinearLayout) findViewById(R.id.abnormalLl);
        normalLl = (LinearLayout) findViewById(R.id.normalLl);
        abnormalRc = (RecyclerView) findViewById(R.id.abnormalRc);
        LinearLayoutManager laLinearLayoutManager = new LinearLayoutManager(this);
        abnormalRc.setLayoutManager(laLinearLayoutManager);
        normalRc = (RecyclerView) findViewById(R.id.normalRc);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        normalRc.setLayoutManager(linearLayoutManager);
        gradeAllLl = (LinearLayout) findViewById(R.id.gradeAllLl);
        gradeCardLl = (LinearLayout) findViewById(R.id.gradeCardLl);

        // The label pairs the date with a weekday derived by Utils.getWeek from the same
        // yyyy-MM-dd string.
        timeGradeT.setText(Utils.getCurrentTime("yyyy-MM-dd") + "      星期" + Utils.getWeek(Utils.getCurrentTime("yyyy-MM-dd")));
        // Both lists and adapters must exist before onResponse touches them, because it clears and
        // refills them in every branch.
        initGradeCard(Utils.getCurrentTime("yyyy-MM-dd"));
        setRecyclerNormal();
        setRecyclerAbNormal();

        setListener();
    }

    private void setListener() {
        backCardGradeRl.setOnClickListener(this);
        timeGradeRl.setOnClickListener(this);
        rightCardGradeRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backCardGradeRl:
                finish();
                break;
            case R.id.timeGradeRl:
                setTimePickerView();
                break;
            case R.id.rightCardGradeRl:
                // UserType "2" passes this screen's class id and "1" passes an empty one. Any
                // other value opens nothing.
                if ("2".equals(BabyApplication.UserType)) {
                    startActivity(new Intent(this, CardRecordAttendancePrincipalActivity.class).putExtra("classId", classId));
                } else if ("1".equals(BabyApplication.UserType)) {
                    startActivity(new Intent(this, CardRecordAttendancePrincipalActivity.class).putExtra("classId", ""));
                }
                break;
        }
    }

    /**
     * Does nothing when there is no network. Otherwise it hides the content block, posts the
     * query, and shows the block again only for an "OK" status.
     */
    private void initGradeCard(String time) {
        Logger.i(TAG, "时间日期 = " + time);
        if (BabyApplication.checkNetworkAvailable()) {
            gradeCardLl.setVisibility(View.GONE);
            LecoOkHttpUtil.post()
                    .url("http://api.attendance.example:22066/api/SwipingCard/ClassStatistics")
                    .addParams("schoolId", BabyApplication.SchoolId)
                    .addParams("classId", classId)
                    .addParams("queryDt", time)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            Logger.i(TAG, "班级刷卡签到 = " + response);
                            Gson gson = new Gson();
                            CardGradeAttendancePrincipalBean cardAttenBean = gson.fromJson(response, CardGradeAttendancePrincipalBean.class);
                            if ("OK".equals(cardAttenBean.getLyStatus())) {
                                gradeCardLl.setVisibility(View.VISIBLE);
                                // The three text views receive the late, leave and absenteeism
                                // counts in that order, each with the "人" suffix.
                                allNt.setText(cardAttenBean.getLateNum() + "人");
                                lateNt.setText(cardAttenBean.getLeaveNum() + "人");
                                aAbsenceNt.setText(cardAttenBean.getAbsenteeismNum() + "人");
                                gradeCardText.setText(cardAttenBean.getClassName());
                                // A non-null normal list replaces the shown rows and reveals its
                                // section. The adapter's list is refilled in place, never
                                // reassigned.
                                if (cardAttenBean.getLyNormalData() != null) {
                                    lyNormalDataBeen.clear();
                                    lyNormalDataBeen.addAll(cardAttenBean.getLyNormalData());
                                    lyNormalAdapter.notifyDataSetChanged();
                                    normalLl.setVisibility(View.VISIBLE);
                                } else {
                                    // For a null list the rows are also cleared and the section is
                                    // hidden, so rows from an earlier date never stay on screen.
                                    normalRc.removeAllViews();
                                    lyNormalDataBeen.clear();
                                    lyNormalAdapter.notifyDataSetChanged();
                                    normalLl.setVisibility(View.GONE);
                                }
                                if (cardAttenBean.getLyAbnormalData() != null) {
                                    lyAbnormalDataBeen.clear();
                                    lyAbnormalDataBeen.addAll(cardAttenBean.getLyAbnormalData());
                                    lyAbnormalAdapter.notifyDataSetChanged();
                                    abnormalLl.setVisibility(View.VISIBLE);
                                } else {
                                    abnormalRc.removeAllViews();
                                    lyAbnormalDataBeen.clear();
                                    lyAbnormalAdapter.notifyDataSetChanged();
                                    abnormalLl.setVisibility(View.GONE);
                                }
                                // Only one toast appears per response because the checks are
                                // ordered. Both lists null gives the "暂无数据" toast. Only normal
                                // null gives "今日正常无数据". Only abnormal null gives "今日异常无数据". Both
                                // present shows no toast.
                                if (cardAttenBean.getLyAbnormalData() == null && cardAttenBean.getLyNormalData() == null) {
                                    Toast.makeText(CardGradeAttendancePrincipalActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (cardAttenBean.getLyNormalData() == null) {
                                    Toast.makeText(CardGradeAttendancePrincipalActivity.this, "今日正常无数据", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (cardAttenBean.getLyAbnormalData() == null) {
                                    Toast.makeText(CardGradeAttendancePrincipalActivity.this, "今日异常无数据", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Normal rows show name, swipe time, in/out value and status.
     */
    private void setRecyclerNormal() {
        lyNormalDataBeen = new ArrayList<>();
        lyNormalAdapter = new BaseRecyclerAdapter<CardGradeAttendancePrincipalBean.LyNormalDataBean>(this, lyNormalDataBeen, R.layout.activity_card_grade_attendance_principal_item) {
            @Override
            public void bindData(BaseRecyclerViewHolder holder, CardGradeAttendancePrincipalBean.LyNormalDataBean item, int position) {
                // Names longer than five characters are drawn at size 9. For example, a
                // six-character name shrinks while a five-character one keeps the layout size.
                if (item.getUName().length() > 5) {
                    holder.setTxtSize(R.id.nameItemTv, 9);
                }
                holder.setTxt(R.id.nameItemTv, item.getUName());
                holder.setTxt(R.id.timeItemTv, item.getUSwipingDt());
                holder.setTxt(R.id.outItemTv, item.getUOutOrIn());
                holder.setTxt(R.id.stateItemTv, item.getUStatus());
            }

        };
        normalRc.setAdapter(lyNormalAdapter);
    }

    /**
     * Uses the same row layout and binding as the normal list. Only the item type and the backing
     * list differ.
     */
    private void setRecyclerAbNormal() {
        lyAbnormalDataBeen = new ArrayList<>();
        lyAbnormalAdapter = new BaseRecyclerAdapter<CardGradeAttendancePrincipalBean.LyAbnormalDataBean>(this, lyAbnormalDataBeen, R.layout.activity_card_grade_attendance_principal_item) {
            @Override
            public void bindData(BaseRecyclerViewHolder holder, CardGradeAttendancePrincipalBean.LyAbnormalDataBean item, int position) {
                if (item.getUName().length() > 5) {
                    holder.setTxtSize(R.id.nameItemTv, 9);
                }
                holder.setTxt(R.id.nameItemTv, item.getUName());
                holder.setTxt(R.id.timeItemTv, item.getUSwipingDt());
                holder.setTxt(R.id.outItemTv, item.getUOutOrIn());
                holder.setTxt(R.id.stateItemTv, item.getUStatus());
            }

        };
        abnormalRc.setAdapter(lyAbnormalAdapter);
    }

    /**
     * Back finishes the screen, menu is ignored, and false is returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            case KeyEvent.KEYCODE_MENU:
                break;
        }
        return false;
    }

    /**
     * Date-only dialog picker with the same wheel setup as the summary screen. Confirming reloads
     * this class's records for the chosen date.
     */
    private void setTimePickerView() {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                time = Utils.getDateTime(date);
                // The label is rebuilt in the same date-plus-weekday form as the initial one.
                timeGradeT.setText(time + "      星期" + Utils.getWeek(time));
                if (!"".equals(time) && time != null) {
                    initGradeCard(time);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(24)
                .setTitleSize(20)
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTextColorCenter(Color.BLACK)//设置选中项字体颜色
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)
                .build();
        // The picker always opens on today's date rather than the last chosen one.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }
}
