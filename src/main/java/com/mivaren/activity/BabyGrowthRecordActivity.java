/*
 * Shows a child's health entries (height, weight, temperature, notes, age, measurement time) for a
 * date range and lets the user change that range. On creation it fills in the default range,
 * attaches the RecyclerView adapter to an empty list, sends the first query and wires the click
 * handlers. After that a query runs only when the search row is tapped. Picking a start or end
 * date only updates the stored string and its label, so the list changes on the next search. A
 * second, wheel-based date dialog keeps its own year, month and day wheels and resizes the day
 * wheel whenever year or month scrolling stops.
 */
package com.mivaren.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.adapter.BaseRecyclerAdapter;
import com.mivaren.adapter.BaseRecyclerViewHolder;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.BabyGrowthRecordBean;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.log.Logger;
import com.mivaren.util.Utils;
import com.mivaren.widget.NumericWheelAdapter;
import com.mivaren.widget.OnWheelScrollListener;
import com.mivaren.widget.WheelView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class BabyGrowthRecordActivity extends BaseActivity{

    private static final String TAG = "BabyGrowthRecordActivity";
    private RelativeLayout backBabyGrowthRecordRl;
    private RecyclerView babyGrowthRecordRecyclerView;
    /**
     * Holds the last date built by the wheel dialog's confirm button, in unpadded year-month-day
     * form.
     */
    private String time;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private RelativeLayout startRl;
    private RelativeLayout endRl;
    private RelativeLayout searchRl;
    private TextView startTimeText;
    /**
     * Backing list handed to the adapter; the query callback empties and refills it.
     */
    private List<BabyGrowthRecordBean.HCHealthListBean> hCHealthListBean;
    private BaseRecyclerAdapter<BabyGrowthRecordBean.HCHealthListBean> recyclerBabyGrowthRecordAdapter;
    private TextView endTimeText;
    /**
     * endTime and startTime are sent as endDt and startDt. They start from defaults and are
     * replaced by either date picker.
     */
    private String endTime;
    private String startTime;
    private String timeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_growth_record);

        initView();
    }

    //初始化布局
    private void initView() {
        backBabyGrowthRecordRl = (RelativeLayout) findViewById(R.id.backBabyGrowthRecordRl);
        startRl = (RelativeLayout) findViewById(R.id.startRl);
        endRl = (RelativeLayout) findViewById(R.id.endRl);
        searchRl = (RelativeLayout) findViewById(R.id.searchRl);
        startTimeText = (TextView) findViewById(R.id.startTimeText);
        endTimeText = (TextView) findViewById(R.id.endTimeText);

        //设置默认的开始时间与结束时间
        endTime = Utils.getTitles().get(0);
        // Defaults come from entry 0 (end) and entry 6 (start) of Utils.getTitles(), so that list
        // must hold at least seven entries or get(6) throws.
        startTime = Utils.getTitles().get(6);
        startTimeText.setText(startTime);
        endTimeText.setText(endTime);

        babyGrowthRecordRecyclerView = (RecyclerView) findViewById(R.id.babyGrowthRecordRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        babyGrowthRecordRecyclerView.setLayoutManager(linearLayoutManager);
        // setAdapter needs the RecyclerView already looked up and given its layout manager. It
        // must run before initBabyGrowthRecord, because the response callback clears the list and
        // notifies the adapter that setAdapter creates.
        setAdapter();

        initBabyGrowthRecord();

        setListener();
    }

    private void setListener() {
        backBabyGrowthRecordRl.setOnClickListener(listener);
        startRl.setOnClickListener(listener);
        endRl.setOnClickListener(listener);
        searchRl.setOnClickListener(listener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity. Returning false leaves the key event unconsumed, and every
        // other key gets the same false result with no handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }

    /**
     * Posts school id, user id and the currently stored start and end strings. Nothing is sent
     * when the network check fails, and request errors are ignored, so the list keeps whatever it
     * showed before.
     */
    private void initBabyGrowthRecord() {
        if(BabyApplication.checkNetworkAvailable()) {
            String url = "http://api.example:22066/api/ChildHealth/SelectDetailList";
            LecoOkHttpUtil.post()
                    .url(url)
                    .addParams("schoolId", BabyApplication.SchoolId)
                    .addParams("userId", BabyApplication.UserId)
                    .addParams("startDt", startTime)
                    .addParams("endDt", endTime)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response) {
                            Logger.i(TAG,"宝宝成长记录 = "+response);
                            Gson gson = new Gson();
                            BabyGrowthRecordBean babyGrowthRecordBean;
                            // Malformed JSON ends the callback silently and leaves the current
                            // rows on screen.
                            try {
                                babyGrowthRecordBean = gson.fromJson(response, BabyGrowthRecordBean.class);
                            } catch (JsonSyntaxException e) {
                                return;
                            }
                            // Only an OK status replaces the rows. The list given to the adapter
                            // is emptied, refilled with the returned entries, and the adapter is
                            // told to redraw. Any other status leaves the old rows.
                            if ("OK".equals(babyGrowthRecordBean.getLyStatus())){
                                hCHealthListBean.clear();
                                hCHealthListBean.addAll(babyGrowthRecordBean.getHCHealthList());
                                recyclerBabyGrowthRecordAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                        }
                    });
        }
    }

    private void setAdapter() {
        hCHealthListBean = new ArrayList<>();
        recyclerBabyGrowthRecordAdapter = new BaseRecyclerAdapter<BabyGrowthRecordBean.HCHealthListBean>(BabyGrowthRecordActivity.this, hCHealthListBean, R.layout.baby_growth_recycler_view_item) {
            @Override
            public void bindData(BaseRecyclerViewHolder holder, BabyGrowthRecordBean.HCHealthListBean hcHealthListBean, int position) {
                holder.setTxt(R.id.itemHeightTextView, hcHealthListBean.getHeight());
                holder.setTxt(R.id.itemWeightTextView, hcHealthListBean.getWeight());
                holder.setTxt(R.id.itemTemperatureTextView, hcHealthListBean.getTemperature());
                holder.setTxt(R.id.itemInfoTextView, hcHealthListBean.getHealthInfo());
                // The age gets the suffix 岁 appended, e.g. 3 is shown as 3岁.
                holder.setTxt(R.id.itemAgeTextView, hcHealthListBean.getAge()+"岁");
                holder.setTxt(R.id.itemTimeTextView, hcHealthListBean.getMeasureDt());
            }
        };
        babyGrowthRecordRecyclerView.setAdapter(recyclerBabyGrowthRecordAdapter);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // All clickable rows share this listener and are told apart by view id. Search reuses
            // initBabyGrowthRecord with whatever dates are stored at that moment.
            switch (v.getId()){
                case R.id.backBabyGrowthRecordRl:
                    finish();
                    break;
                case R.id.startRl:
                    setTimePickerView("开始时间");
                    break;
                case R.id.endRl:
                    setTimePickerView("结束时间");
                    break;
                case R.id.searchRl:
                    initBabyGrowthRecord();
                    break;
            }
        }
    };

    /**
     * msg selects which date the selection writes to and must exactly equal one of the two label
     * strings; any other value makes a selection change nothing.
     */
    private void setTimePickerView(final String msg) {
        TimePickerView timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if ("开始时间".equals(msg)){
                    // The chosen Date is formatted by Utils.getDateTime, and that string is what
                    // later goes to the server.
                    startTime = Utils.getDateTime(date);
                    startTimeText.setText(startTime);
                }else if("结束时间".equals(msg)){
                    endTime = Utils.getDateTime(date);
                    endTimeText.setText(endTime);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(24)
                .setTitleSize(20)
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTextColorCenter(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .isCenterLabel(false)
                .isDialog(true)
                .build();
        // The picker always opens on today rather than on the currently stored start or end date.
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
    }

    /**
     * Builds a wheel date dialog with years from 1950 up to the current year, months 1 to 12, and
     * days sized for the current month, all positioned on today.
     */
    private void createTimeOutAlterDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(BabyGrowthRecordActivity.this).create();
        View view = LayoutInflater.from(BabyGrowthRecordActivity.this).inflate(R.layout.datapick, null);
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_ins));
        RelativeLayout dataPickLl = (RelativeLayout) view.findViewById(R.id.dataPickLl);
        dataPickLl.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_bottom_in_2));
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH) + 1;
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        year = (WheelView) view.findViewById(R.id.year);
        // A year item's index is the year minus 1950, so index 0 is 1950. The confirm handler and
        // the scroll listener undo the same offset.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(1950, mYear);
        year.setAdapter(numericWheelAdapter1);
        year.setLabel("年");
        year.setCyclic(true);
        year.addScrollingListener(scrollListener);
        month = (WheelView) view.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
        month.setAdapter(numericWheelAdapter2);
        month.setLabel("月");
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);

        day = (WheelView) view.findViewById(R.id.day);
        // The day wheel must have its adapter before setCurrentItem below. It gets no scroll
        // listener, because only year and month changes alter the day count.
        initDay(mYear, mMonth);
        day.setLabel("日");
        day.setCyclic(true);
        year.setCurrentItem(mYear - 1950);
        month.setCurrentItem(mMonth - 1);
        day.setCurrentItem(mDay - 1);
        alertDialog.setView(view);

        view.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheel indexes are turned back into numbers without zero padding, e.g. year index
                // 0, month index 2 and day index 4 give 1950-3-5.
                time = (year.getCurrentItem() + 1950) + "-" + (month.getCurrentItem() + 1) + "-" + (day.getCurrentItem() + 1);
                Logger.i(TAG, "时间 = " + time);
                if ("开始时间".equals(timeType)){
                    startTime = time;
                    startTimeText.setText(time);
                }else if("结束时间".equals(timeType)){
                    Logger.i(TAG, "时间1 =  " + time);
                    endTime = time;
                    endTimeText.setText(time);
                }
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Only the two buttons close the dialog; touching outside does nothing.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Returns 31 for months 1, 3, 5, 7, 8, 10 and 12, and 30 for other months. February gets 29
     * when the year divides by 4 and 28 otherwise, e.g. 1952 gives 29 and 1951 gives 28. The
     * initial 30 is always overwritten by the month switch.
     */
    private int getDay(int year, int month) {
        int day = 30;
        boolean flag = false;
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    private void initDay(int yearNum, int monthNum) {
        // A fresh adapter running from 1 to the month's length, zero-padded to two digits (5 shows
        // as 05), replaces the previous one on every call.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, getDay(yearNum, monthNum), "%02d");
        day.setAdapter(numericWheelAdapter);
    }

    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int year_num = year.getCurrentItem() + 1950;
            int month_num = month.getCurrentItem() + 1;
            initDay(year_num, month_num);
        }
    };
}
