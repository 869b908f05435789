/*
 * Shows a principal's card-swipe attendance summary for a single date and lets the user move on to
 * per-class detail. On creation it binds its views and posts the school id, user id and today's
 * date (yyyy-MM-dd) to the statistics endpoint. It then builds the class list adapter and wires
 * the click listeners. A successful "OK" response fills the progress bar, the summary counts and
 * the shared class list in place. The date picker rewrites the shared time field and repeats the
 * same request. The details row and class rows open other screens, passing along that date or the
 * class id.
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
import com.mivaren.bean.CardAttendancePrincipalBean;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.log.Logger;
import com.mivaren.util.Utils;
import com.mivaren.view.CustomProgressBar;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class CardAttendancePrincipalActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CardAttendancePrincipalActivity";

    private RelativeLayout backCardAttendanceRl, dayStatisticsRl, timeStatisticsRl, cardDetailsRl;
    private TextView dayStatisticsText, timeStatisticsText, numberCt, numOT, numTT, numThT, allGt;
    private RecyclerView cardPRc;
    private BaseRecyclerAdapter<CardAttendancePrincipalBean.LyClassSwipingDataBean> adapter;
    /**
     * Backing list given to the adapter in setRecycler and assigned nowhere else. The response
     * handler clears and refills this same instance, which is how new rows reach the adapter.
     */
    private List<CardAttendancePrincipalBean.LyClassSwipingDataBean> lSBean;
    /**
     * Query date as yyyy-MM-dd. It starts as today in initView, is replaced on each picker
     * selection, and is handed to the details screen.
     */
    private String time;
    private CustomProgressBar customProgressBar;
    private LinearLayout cardAllLl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_attendance_principal);
        initView();
    }

    private void initView() {
        backCardAttendanceRl = (RelativeLayout) findViewById(R.id.backCardAttendanceRl);
        customProgressBar = (CustomProgressBar) findViewById(R.id.customProgressBar);
        dayStatisticsRl = (RelativeLayout) findViewById(R.id.dayStatisticsRl);
        dayStatisticsText = (TextView) findViewById(R.id.dayStatisticsText);
        timeStatisticsRl = (RelativeLayout) findViewById(R.id.timeStatisticsRl);
        timeStatisticsText = (TextView) findViewById(R.id.timeStatisticsText);
        numberCt = (TextView) findViewById(R.id.numberCt);
        cardDetailsRl = (RelativeLayout) findViewById(R.id.cardDetailsRl);
        numOT = (TextView) findViewById(R.id.numOT);
        numTT = (TextView) findViewById(R.id.numTT);
        numThT = (TextView) findViewById(R.id.numThT);
        allGt = (TextView) findViewById(R.id.allGt);
        cardPRc = (RecyclerView) findViewById(R.id.cardPRc);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        cardPRc.setLayoutManager(linearLayoutManager);
        cardAllLl = (LinearLayout) findViewById(R.id.cardAllLl);

        // The label and the query date both start at today's date, so the first request and the
        // visible date agree.
        timeStatisticsText.setText(Utils.getCurrentTime("yyyy-MM-dd"));
        time = Utils.getCurrentTime("yyyy-MM-dd");
        // onResponse writes to lSBean and adapter, so setRecycler must have created both before a
        // response is handled.
        initCard(time);
        setRecycler();
        setListener();
    }

    private void setListener() {
        backCardAttendanceRl.setOnClickListener(this);
        dayStatisticsRl.setOnClickListener(this);
        timeStatisticsRl.setOnClickListener(this);
        cardDetailsRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backCardAttendanceRl:
                finish();
                break;
            case R.id.dayStatisticsRl:
                break;
            case R.id.timeStatisticsRl:
                setTimePickerView();
                break;
            case R.id.cardDetailsRl:
                // The details screen gets an empty classId together with whatever date is
                // currently selected.
                startActivity(new Intent(this, CardRecordAttendancePrincipalActivity.class).putExtra("classId", "").putExtra("time", time));
                break;
        }
    }

    /**
     * Sends nothing when BabyApplication reports no network, leaving the screen as it was.
     * Otherwise it posts the school, user and date and updates the views from the parsed response.
     */
    private void initCard(String time) {
        if (BabyApplication.checkNetworkAvailable()) {
            // Hides the whole summary block while a request is in flight. It reappears only on an
            // "OK" status, so any other outcome leaves it hidden.
            cardAllLl.setVisibility(View.GONE);
            LecoOkHttpUtil.post()
                    .url("http://api.attendance.example:22066/api/SwipingCard/Statistics")
                    .addParams("schoolId", BabyApplication.SchoolId)
                    .addParams("userId", BabyApplication.UserId)
                    .addParams("queryDt", time)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            Logger.i(TAG, "刷卡签到 = " + response);
                            Gson gson = new Gson();
                            CardAttendancePrincipalBean cardAttenBean = gson.fromJson(response, CardAttendancePrincipalBean.class);

                            if ("OK".equals(cardAttenBean.getLyStatus())) {
                                cardAllLl.setVisibility(View.VISIBLE);
                                // The bar's current value is the attended count and its end value
                                // is the expected count; setUpdate applies both.
                                customProgressBar.setmProgress(cardAttenBean.getAttendanceNum());
                                customProgressBar.setmEndProgress(cardAttenBean.getShouldNum());
                                customProgressBar.setUpdate();
                                // Shows attended over expected. For example, 18 attending of 20
                                // expected displays "18/20".
                                numberCt.setText(cardAttenBean.getAttendanceNum() + "/" + cardAttenBean.getShouldNum());
                                numOT.setText(cardAttenBean.getLateNum() + "");
                                numTT.setText(cardAttenBean.getLeaveNum() + "");
                                numThT.setText(cardAttenBean.getAbsenteeismNum() + "");
                                allGt.setText("共" + cardAttenBean.getLyClassNum() + "个班级");
                                // Clearing before adding keeps a later date from appending to the
                                // previous date's rows.
                                lSBean.clear();
                                lSBean.addAll(cardAttenBean.getLyClassSwipingData());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    private void setRecycler() {
        lSBean = new ArrayList<>();
        // Each class row shows its name and its total, late and absent counts.
        adapter = new BaseRecyclerAdapter<CardAttendancePrincipalBean.LyClassSwipingDataBean>(this, lSBean, R.layout.activity_card_attendance_principal_item) {
            @Override
            public void bindData(BaseRecyclerViewHolder holder, CardAttendancePrincipalBean.LyClassSwipingDataBean item, int position) {
                // The row background depends only on BabyApplication.UserType. Values other than
                // "2" or "3" keep the layout's default background.
                if ("2".equals(BabyApplication.UserType)) {
                    holder.setBgResource(R.id.itemCI, R.mipmap.teacher_card);
                } else if ("3".equals(BabyApplication.UserType)) {
                    holder.setBgResource(R.id.itemCI, R.mipmap.student_card);
                }
                holder.setTxt(R.id.clT, item.getCName());
                holder.setTxt(R.id.allNt, item.getCTotalNum() + "");
                holder.setTxt(R.id.lateNt, item.getCLateNum() + "");
                holder.setTxt(R.id.aAbsenceNt, item.getCAbsenteeismNum() + "");
                // Registers the row container so that a tap reaches clickEvent below with this
                // row's item and position.
                holder.setClick(R.id.cardItemRl, item, position, adapter);

            }


            @Override
            public void clickEvent(int viewId, CardAttendancePrincipalBean.LyClassSwipingDataBean item, int position) {
                super.clickEvent(viewId, item, position);
                switch (viewId) {
                    case R.id.cardItemRl:
                        // A class with a total of 0 opens nothing and shows a toast instead. For
                        // example, a class with total 12 opens the grade screen with its class id.
                        if (item.getCTotalNum() != 0) {
                            startActivity(new Intent(CardAttendancePrincipalActivity.this, CardGradeAttendancePrincipalActivity.class).putExtra("classId", item.getCId()));
                        } else {
                            Toast.makeText(CardAttendancePrincipalActivity.this, "该班暂无班级班级详情", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }

            }
        };
        cardPRc.setAdapter(adapter);
    }

    /**
     * Back finishes the screen, menu does nothing, and false is returned for every key.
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
     * Builds a date-only dialog picker with year, month and day wheels and no time wheels.
     * Confirming a date stores it, relabels the screen and reloads the statistics.
     */
    private void setTimePickerView() {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The stored date and the label are updated before the guard, so only the request
                // itself is skipped for an empty or null result.
                time = Utils.getDateTime(date);
                timeStatisticsText.setText(time);
                if (!"".equals(time) && time != null) {
                    initCard(time);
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
        // The picker always opens on the current date, not on the previously selected one.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }
}
