/*
 * Shows a principal's paged list of card-swipe attendance records for one date, filtered by class.
 * The intent supplies the starting class id and date. initView requests the first page and the
 * school's class list, then creates the list adapter and listeners. Each record response writes
 * into the shared dCBean list and the isPage flag, while the class list fills classData and the
 * spinner names in matching order. Picking a date, picking a class in the spinner, or scrolling
 * near the bottom all lead to initCardRecord with the current time, classId and pageIndex.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.adapter.BaseRecyclerAdapter;
import com.mivaren.adapter.BaseRecyclerViewHolder;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.CardRecordAttendancePrincipalBean;
import com.mivaren.bean.CardRecordClassAttendancePrincipalBean;
import com.mivaren.http.LecoOkHttpUtil;
import android.support.v7.widget.DividerItemDecoration;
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

public class CardRecordAttendancePrincipalActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private static final String TAG = "CardRecordAttendancePrincipalActivity";
    private RelativeLayout backCardRecordAttendanceRl;
    private RelativeLayout timeRecordRl;
    private Spinner allRecordSpinner;
    private TextView timeRecordT;
    private RecyclerView cardRecordRc;
    /**
     * Class filter sent with every record request. It starts as the intent's "classId" extra and
     * is replaced when a spinner item is picked.
     */
    private String classId;
    /**
     * Query date sent as queryDt. It starts as the intent's "time" extra and is replaced by the
     * date picker's formatted value.
     */
    private String time;
    private ArrayAdapter arrayAdapter;
    /**
     * Class names shown in the spinner, kept in the same order as classData, so one spinner
     * position indexes both lists.
     */
    private List<String> mListCard = new ArrayList<>();
    private List<CardRecordClassAttendancePrincipalBean.ClassDataBean> classData = new ArrayList<>();
    /**
     * Backing list of the RecyclerView adapter. It is null until setRecycler creates it, then
     * replaced on page 1 or appended to on later pages.
     */
    private List<CardRecordAttendancePrincipalBean.DetailCardBean> dCBean;
    private BaseRecyclerAdapter<CardRecordAttendancePrincipalBean.DetailCardBean> dCAdapter;
    /**
     * Next page to request, counting from 1. It is reset to 1 whenever the date or class changes.
     */
    private int pageIndex = 1;
    private LinearLayoutManager layoutManager;
    /**
     * True after an "OK" record response and false after any other status. While it is false,
     * scrolling to the end sends no request.
     */
    private Boolean isPage = true;
    private LinearLayout cardRecordAllLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_record_attendance_principal);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        if (null != intent) {
            classId = intent.getStringExtra("classId");
            time = intent.getStringExtra("time");
        }
        backCardRecordAttendanceRl = (RelativeLayout) findViewById(R.id.backCardRecordAttendanceRl);
        timeRecordRl = (RelativeLayout) findViewById(R.id.timeRecordRl);
        allRecordSpinner = (Spinner) findViewById(R.id.allRecordSpinner);
        timeRecordT = (TextView) findViewById(R.id.timeRecordT);
        cardRecordRc = (RecyclerView) findViewById(R.id.cardRecordRc);
        //添加分割线
        cardRecordRc.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        layoutManager = new LinearLayoutManager(this);
        cardRecordRc.setLayoutManager(layoutManager);
        cardRecordAllLl = (LinearLayout) findViewById(R.id.cardRecordAllLl);
        // The class spinner is shown only when the intent's classId is exactly the empty string. A
        // null or non-empty id hides it, so the list stays on that one class.
        if ("".equals(classId)) {
            allRecordSpinner.setVisibility(View.VISIBLE);
        } else {
            allRecordSpinner.setVisibility(View.GONE);
        }
        Logger.i(TAG, "时间日期 = " + time);
        // Both requests start before setRecycler runs. The record response callback uses dCBean
        // and dCAdapter, so it depends on setRecycler having created them by the time the callback
        // is delivered.
        initCardRecord(time, classId, pageIndex + "");
        initCardClassInfo();
        setRecycler();
        setListener();
    }

    private void setListener() {
        backCardRecordAttendanceRl.setOnClickListener(this);
        timeRecordRl.setOnClickListener(this);
        allRecordSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backCardRecordAttendanceRl:
                finish();
                break;
            case R.id.timeRecordRl:
                setTimePickerView();
                break;
            default:
                break;
        }
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been selected.
     * This callback is invoked only when the newly selected position is different
     * from the previously selected position or if there was no selected
     * item.
     * <p>
     * 选中时调用此回调
     *
     * @param parent   The AdapterView where the selection happened
     * @param view     The view within the AdapterView that was clicked
     * @param position The position of the view in the adapter
     * @param id       The row id of the item that is selected
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes classData because the spinner adapter is built from mListCard, which
        // initCardClassInfo fills in the same order. Choosing a class restarts paging at page 1.
        if (parent.getId() == R.id.allRecordSpinner && null != classData) {
            classId = classData.get(position).getClassId();
            pageIndex = 1;
            initCardRecord(time, classId, pageIndex + "");
        }
    }

    /**
     * Callback method to be invoked when the selection disappears from this
     * view. The selection can disappear for instance when touch is activated
     * or when the adapter becomes empty.
     * <p>
     * 没选中时回调
     *
     * @param parent The AdapterView that now contains no selected item.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Loads the school's classes for the spinner. With no network or a failed request, the spinner
     * keeps whatever it held before.
     */
    private void initCardClassInfo() {
        if (BabyApplication.checkNetworkAvailable()) {
            LecoOkHttpUtil.post().url("http://api.example:22066/api/SwipingCard/ClassInfo").addParams("schoolId", BabyApplication.SchoolId).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    Logger.i(TAG, "考勤明细班级列表 = " + response);
                    CardRecordClassAttendancePrincipalBean mCardRecordClassAttendancePrincipal = new Gson().fromJson(response, CardRecordClassAttendancePrincipalBean.class);
                    // Both lists are cleared first, so a repeated response replaces the spinner
                    // entries instead of duplicating them.
                    mListCard.clear();
                    classData.clear();
                    classData.addAll(mCardRecordClassAttendancePrincipal.getClassData());
                    for (int i = 0; i < mCardRecordClassAttendancePrincipal.getClassData().size(); i++) {
                        String className = mCardRecordClassAttendancePrincipal.getClassData().get(i).getClassName();
                        mListCard.add(className);
                        // The adapter is rebuilt from the names gathered so far on each iteration,
                        // so after the loop the spinner holds every class name. A
                        // NullPointerException while building it is only logged.
                        String[] strs = mListCard.toArray(new String[mListCard.size()]);
                        try {
                            arrayAdapter = new ArrayAdapter<String>(CardRecordAttendancePrincipalActivity.this, R.layout.spinner_item, strs);
                            arrayAdapter.setDropDownViewResource(R.layout.activity_card_record_attendance_principal_spinner);
                            allRecordSpinner.setAdapter(arrayAdapter);
                        } catch (NullPointerException e) {
                            Logger.e(TAG, e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests one page of attendance records for the given date and class. pi is the page number
     * as text and decides whether the result replaces or extends the list.
     */
    private void initCardRecord(String time, String classId, String pi) {
        Logger.i(TAG, "时间日期 = " + time);
        if (BabyApplication.checkNetworkAvailable()) {
            LecoOkHttpUtil.post().url("http://api.example:22066/api/SwipingCard/StatisticsDetail").addParams("schoolId", BabyApplication.SchoolId).addParams("classId", classId).addParams("queryDt", time).addParams("pageIndex", pi + "").build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    Logger.i(TAG, "考勤明细= " + response);
                    CardRecordAttendancePrincipalBean mBean = new Gson().fromJson(response, CardRecordAttendancePrincipalBean.class);
                    // Any status other than "OK" leaves the shown records untouched and turns off
                    // further scroll paging.
                    if ("OK".equals(mBean.getLyStatus())) {
                        isPage = true;
                        // Page "1" means a new date or class, so earlier rows are dropped. Any
                        // other page is appended after the rows already shown.
                        if ("1".equals(pi)) {
                            dCBean.clear();
                            dCBean.addAll(mBean.getDetailCard());
                            dCAdapter.notifyDataSetChanged();
                        } else {
                            dCBean.addAll(mBean.getDetailCard());
                            dCAdapter.notifyDataSetChanged();
                        }
                    } else {
                        isPage = false;
                    }
                }
            });
        }
    }

    private void setRecycler() {
        dCBean = new ArrayList<>();
        dCAdapter = new BaseRecyclerAdapter<CardRecordAttendancePrincipalBean.DetailCardBean>(this, dCBean, R.layout.activity_card_record_attendance_principal_item) {
            @Override
            public void bindData(BaseRecyclerViewHolder holder, CardRecordAttendancePrincipalBean.DetailCardBean dataBean, int position) {
                // Any status other than 正常 ("normal") draws all five cells in #ff0000. A normal
                // row uses #363636.
                if (!"正常".equals(dataBean.getStatus())) {
                    holder.setTxtColor(R.id.nameItemTv, "#ff0000");
                    holder.setTxtColor(R.id.gradeItemTv, "#ff0000");
                    holder.setTxtColor(R.id.timeItemTv, "#ff0000");
                    holder.setTxtColor(R.id.outItemTv, "#ff0000");
                    holder.setTxtColor(R.id.stateItemTv, "#ff0000");
                } else {
                    holder.setTxtColor(R.id.nameItemTv, "#363636");
                    holder.setTxtColor(R.id.gradeItemTv, "#363636");
                    holder.setTxtColor(R.id.timeItemTv, "#363636");
                    holder.setTxtColor(R.id.outItemTv, "#363636");
                    holder.setTxtColor(R.id.stateItemTv, "#363636");
                }
                // Names longer than five characters get text size 9 so they fit the name cell.
                if (dataBean.getUserName().length() > 5) {
                    holder.setTxtSize(R.id.nameItemTv, 9);
                }
                holder.setTxt(R.id.nameItemTv, dataBean.getUserName());
                holder.setTxt(R.id.gradeItemTv, dataBean.getClassName());
                holder.setTxt(R.id.timeItemTv, dataBean.getSwipingDt());
                holder.setTxt(R.id.outItemTv, dataBean.getOutOrIn());
                holder.setTxt(R.id.stateItemTv, dataBean.getStatus());
            }
        };
        cardRecordRc.setAdapter(dCAdapter);
        cardRecordRc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            //滚动的时候使用
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the index of the last visible row after every scroll, so the idle check
                // below can tell how close the list is to its end.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }

            //状态改变的时候使用
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more when scrolling stops with the last visible row within two of the end.
                // With 20 rows, last index 18 gives 18 + 2 >= 20 and triggers a load, while 17
                // gives 19 and does not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 2 >= layoutManager.getItemCount()) {
                    // pageIndex advances on every qualifying stop, even when isPage is false and
                    // no request goes out. The next date or class change resets it to 1.
                    pageIndex++;
                    if (isPage) {
                        initCardRecord(time, classId, pageIndex + "");
                        Logger.i(TAG, "onScrollStateChanged: " + pageIndex);
                    }
                }
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }

    /**
     * Opens a picker in dialog style that shows only year, month and day, starting at the current
     * date.
     */
    private void setTimePickerView() {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                time = Utils.getDateTime(date);
                timeRecordT.setText(time);
                // The label is updated in every case. Only a non-empty, non-null formatted date
                // reloads the records from page 1.
                if (!"".equals(time) && null != time) {
                    pageIndex = 1;
                    initCardRecord(time, classId, pageIndex + "");
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(24)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .isCenterLabel(false) //是否显示标签
                .isDialog(true)//是否显示为对话框样式
                .build();

        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);
        pvTime.show();
    }
}
