/*
 * Loads a child's height, weight and temperature history from the server and draws each series
 * twice: once on a custom ChartLine view and once on a LineChart. onCreate first binds the views
 * and creates the empty lists in initView, then starts the request. The response callback fills
 * three parallel pairs of value and date lists plus three DataBean lists. It then hands them to
 * the ChartLine views and to setChart, which builds the line data and styles the chart. Finally it
 * widens each LineChart with getWith, so every point gets a fixed horizontal share of the screen.
 */
package com.mivaren.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaren.R;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.HealthRecordBean;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.util.Utils;
import com.mivaren.view.ChartLine;
import com.mivaren.view.DataBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Activity behind the growth-trend screen; it is its own click listener for the back and search
 * bars.
 */
public class BabyGrowRecordActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "BabyGrowRecordActivity";
    private LineChart hLinchart;
    private ChartLine hChartLine;
    private ChartLine wChartLine;
    private ChartLine tChartLine;

    private LinearLayout startTime;
    private LinearLayout endTime;

    private LineChart tLinchart;
    private LineChart wLinchat;

    private RelativeLayout back;
    private RelativeLayout search;

    /**
     * Parallel lists for the LineCharts: index i of a value list matches index i of its date list,
     * and setChart draws only while both sizes agree.
     */
    private List<Float> tempretures;
    private List<Float> heights;
    private List<Float> weights;
    private List<String> hDates;
    private List<String> tDates;
    private List<String> wDates;

    /**
     * One DataBean per measurement (value plus date) for the matching ChartLine view; unlike the
     * Float and date lists, the response handler appends to these without clearing them first.
     */
    private List<DataBean> hDataBeen;//新标尺所需数据
    private List<DataBean> wDataBeen;
    private List<DataBean> tDataBeen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_grow_record);
        initView();

        // The request must come after initView, because the callback writes into the lists and
        // views that initView creates.
        requestChildHealth();
    }

    private void initView() {
        hChartLine = (ChartLine)findViewById(R.id.hChartLine);
        wChartLine = (ChartLine)findViewById(R.id.wChartLine);
        tChartLine = (ChartLine)findViewById(R.id.tChartLine);

        hDataBeen = new ArrayList<>();
        wDataBeen = new ArrayList<>();
        tDataBeen = new ArrayList<>();
        // Each ChartLine gets its own start value, end value and range for its y scale: height 20
        // to 170 with range 30, weight 0 to 100 with range 20, temperature 34 to 40 with range 1.
        setChartLine(hChartLine,20f,170f,30f,"身高");
        setChartLine(wChartLine,0f,100f,20f,"体重");
        setChartLine(tChartLine,34f,40f,1f,"体温");
        hLinchart = (LineChart)findViewById(R.id.hLinchart);
        wLinchat = (LineChart)findViewById(R.id.wLinchart);
        tLinchart = (LineChart)findViewById(R.id.tLinchart);

        back = (RelativeLayout)findViewById(R.id.back_Rl);
        search = (RelativeLayout)findViewById(R.id.searchRl);

        tempretures = new ArrayList<>();
        heights = new ArrayList<>();
        weights = new ArrayList<>();

        hDates = new ArrayList<>();
        wDates = new ArrayList<>();
        tDates = new ArrayList<>();
        setListener();

    }

    /**
     * Applies one shared look (line, border and point sizes and colours, text sizes, axis titles)
     * to a ChartLine, varying only the y bounds, the range and the y title.
     */
    private void setChartLine(ChartLine chartLine, float startData,float endData,float range,String yString) {
        chartLine.setLineWidth(3);
        chartLine.setBoardWidth(2);
        chartLine.setPointRadio(5);
        chartLine.setPointColor(Color.WHITE);
        chartLine.setBoardColor(Color.BLACK);
        chartLine.setLineColor(Color.GREEN);
        chartLine.setShowPoints(true);
        chartLine.setShowOption(true);
        chartLine.setShowData(true);
        chartLine.setStartData(startData);
        chartLine.setXString("日期");
        chartLine.setYString(yString);
        chartLine.setRange(range);
        chartLine.setOptionTextSize(40);
        chartLine.setYTextSize(30);
        chartLine.setDataTextSize(30);
        chartLine.setmIllustrateTextSize(30);
        chartLine.setEndData(endData);
    }

    private void setListener() {
        back.setOnClickListener(this);
        search.setOnClickListener(this);

    }

    /**
     * Draws the series only when every value has a date; with mismatched sizes the chart is left
     * untouched rather than pairing values with the wrong labels.
     */
    private void setChart(LineChart linChart, List<Float> data,List<String> dates,float max,float min) {
        int size = data.size();
        int datasize = dates.size();
        if (size == datasize) {
            setChartStyle(linChart, makeLineData(data,dates), Color.WHITE,max,min);
        }
    }

    /**
     * Turns off grid lines, the border and the right axis, pins the left axis between min and max,
     * then sets the data and plays a two-second x animation.
     */
    private void setChartStyle(LineChart linChart, LineData lineData, int color,float max,float min) {
        //边框
        linChart.setDrawBorders(false);
        //数据描述
        linChart.setDescription("");

        //如果没有数据的时候，会显示这个，类似ListView的EmptyView
        linChart.setNoDataTextDescription("暂无数据");

        linChart.setDrawGridBackground(false);
        linChart.setGridBackgroundColor(Color.CYAN);

        // disable touch gestures
        linChart.setTouchEnabled(false);

        // enable dragging
        linChart.setDragEnabled(true);
        linChart.setScaleEnabled(true);

        // scale x and y axis separately
        linChart.setPinchZoom(false);
        //x轴在图表中的位置
        linChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        //不显示左侧Y轴的网格线
        linChart.getAxisLeft().setDrawGridLines(false);
        //不显示右侧Y轴的网格线
        linChart.getAxisRight().setDrawGridLines(false);
        //不显示X轴的网格线
        linChart.getXAxis().setDrawGridLines(false);

        linChart.getXAxis();
        linChart.getXAxis().setAvoidFirstLastClipping(true);
        linChart.getAxisRight().setEnabled(false);
        //设置各个轴的属性
        XAxis xAxis = linChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // The left axis gets fixed bounds with five labels that are not forced to even steps. For
        // heights that is 50 to 200, so values outside that band fall off the visible area.
        linChart.getAxisLeft().setStartAtZero(false);
        linChart.getAxisLeft().setAxisMinValue(min);
        linChart.getAxisLeft().setAxisMaxValue(max);
        linChart.getAxisLeft().setLabelCount(5,false);

        //设置背景颜色
        linChart.setBackgroundColor(color);

        //设置图表数据LineData
        linChart.setData(lineData);

        //Legend对每个X轴的内容的介绍
        Legend legend = linChart.getLegend();
        legend.setEnabled(false);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setForm(Legend.LegendForm.CIRCLE);//设置图示即前边的小图标
        legend.setFormSize(15.0f);//设置图示大小
        legend.setTextColor(Color.BLUE);//设置文本字体颜色
        //设置显示动画的一些动画参数
        linChart.animateX(2000);  //两秒钟
    }

    //Line是线的意思
    private LineData makeLineData(List<Float> data,List<String> date) {
        // Builds the x labels by dropping the first five characters of each date; null strings and
        // strings of five or fewer characters are used as they are.
        ArrayList<String> x = new ArrayList<>();
        for (int r = 0; r < date.size(); r++) {
            String infoDt = date.get(r);
            if (infoDt != null && infoDt.length() > 5){
                x.add(infoDt.substring(5,infoDt.length()));
            } else {
                x.add(date.get(r));
            }
        }
        ArrayList<Entry> y = new ArrayList<>();

        // Each value becomes an Entry whose x position is its list index, so label i and entry i
        // line up.
        for (int i = 0; i < data.size();i ++) {
            float temp = data.get(i);
            y.add(new Entry(temp, i));
        }
        LineDataSet set1 = new LineDataSet(y, "");
        //线的宽度
        set1.setLineWidth(3f);
        //设置原点圆点的大小
        set1.setCircleSize(5f);
        //设置线的颜色
        set1.setColor(Color.DKGRAY);
        //设置圆点的颜色
        set1.setCircleColor(Color.GREEN);
        //设置突出一个值时的十字交叉线的颜色
        set1.setDrawHighlightIndicators(true);
        set1.setHighLightColor(Color.CYAN);
        set1.setValueTextSize(10f);//设置 值 字体大小
        set1.setDrawCubic(true);
        set1.setCircleColorHole(Color.YELLOW);//设置圆点的第二个颜色
        //值显示为整数
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Casting truncates toward zero, so 36.8 is shown as 36 and -0.5 as 0.
                return (int) value+"";
            }
        });

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        return new LineData(x, dataSets);

    }

    /**
     * Asks the trend endpoint for this school and user, covering a fixed start day up to the
     * current date from Utils.getDateTime. The charts are filled only inside onResponse; errors
     * are just logged.
     */
    private void requestChildHealth(){
        Log.d("CHEN", "requestChildHealth: =================http://www.server.example:22066/lysms/api/ChildHealth/SelectTrend");
        LecoOkHttpUtil.post()
                .url("http://www.server.example:22066/api/ChildHealth/SelectTrend")
                .addParams("schoolId", BabyApplication.SchoolId)
                .addParams("userId", BabyApplication.UserId)
                .addParams("startDt", "2017-08-01")
                .addParams("endDt", Utils.getDateTime(new Date()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e("CHEN", "onError: =============" + e );
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d("CHEN", "onResponse: ======================"+response);
                        // Malformed JSON ends the callback quietly, and every chart keeps whatever
                        // it showed before.
                        HealthRecordBean healthRecordBean;
                        try {
                            healthRecordBean = new Gson().fromJson(response, HealthRecordBean.class);
                        } catch (JsonSyntaxException e) {
                            return;
                        }
                        // Nothing is drawn unless the status field is exactly "OK". Each of the
                        // three lists is handled independently, so a missing list only skips its
                        // own chart.
                        if (healthRecordBean != null && healthRecordBean.getLyStatus() != null && healthRecordBean.getLyStatus().equals("OK")) {
                            if (null != healthRecordBean.getHList()) {
                                List<HealthRecordBean.HListBean> hList = healthRecordBean.getHList();
                                // The value and date lists are cleared before refilling so the
                                // LineChart pairs stay aligned; hDataBeen is not cleared here.
                                heights.clear();
                                hDates.clear();
                                for (HealthRecordBean.HListBean record : hList) {
                                    hDates.add(record.getMeasureDt());
                                    heights.add(record.getHeight());
                                    hDataBeen.add(new DataBean(record.getHeight(),record.getMeasureDt()));
                                }
                                // With five or more points the ChartLine uses mode 2 and a fixed
                                // gap of one fifth of the screen, so 1080 px gives 216 px per
                                // point. Below five it uses mode 1.
                                if (hDataBeen.size() >= 5){
                                    hChartLine.setWithMode(2);
                                    hChartLine.setRangeBetweenPoints(Utils.getScreenWidth(getApplicationContext())/5);
                                } else {
                                    hChartLine.setWithMode(1);
                                }
                                hChartLine.setData(hDataBeen);
                                hChartLine.refreshView();
                                // Heights are plotted between 50 and 200. The chart width then
                                // grows with the number of points, using getWith.
                                setChart(hLinchart, heights,hDates,200f,50f);
                                Utils.setLinWith(hLinchart,getWith(heights.size()));
                            }
                            if (null != healthRecordBean.getWList()) {
                                List<HealthRecordBean.WListBean> wList = healthRecordBean.getWList();
                                weights.clear();
                                wDates.clear();
                                for (HealthRecordBean.WListBean record : wList) {
                                    weights.add(record.getWeight());
                                    wDates.add(record.getMeasureDt());
                                    wDataBeen.add(new DataBean(record.getWeight(),record.getMeasureDt()));
                                }
                                if (wDataBeen.size() >= 5) {
                                    wChartLine.setWithMode(2);
                                    wChartLine.setRangeBetweenPoints(Utils.getScreenWidth(getApplicationContext())/5);
                                } else {
                                    wChartLine.setWithMode(1);
                                }
                                wChartLine.setData(wDataBeen);
                                wChartLine.refreshView();
                                // Weights are plotted between 10 and 100 on the LineChart.
                                setChart(wLinchat, weights,wDates,100f,10f);
                                Utils.setLinWith(wLinchat, getWith(weights.size()));
                            }
                            if (null != healthRecordBean.getTList()) {
                                List<HealthRecordBean.TListBean> tList = healthRecordBean.getTList();
                                tempretures.clear();
                                tDates.clear();
                                for (HealthRecordBean.TListBean record: tList) {
                                    tempretures.add(record.getTemperature());
                                    tDates.add(record.getMeasureDt());
                                    tDataBeen.add(new DataBean(record.getTemperature(),record.getMeasureDt()));
                                }
                                if (tDataBeen.size() >= 5) {
                                    tChartLine.setWithMode(2);
                                    tChartLine.setRangeBetweenPoints(Utils.getScreenWidth(getApplicationContext())/5);
                                } else {
                                    tChartLine.setWithMode(1);
                                }
                                tChartLine.setData(tDataBeen);
                                tChartLine.refreshView();
                                // Temperatures are plotted between 34 and 39, which is narrower
                                // than the ChartLine scale of 34 to 40.
                                setChart(tLinchart, tempretures,tDates,39f,34f);
                                Utils.setLinWith(tLinchart, getWith(tempretures.size()));
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The back bar closes the screen; the search bar has a case but no action.
        switch (v.getId()){
            case R.id.back_Rl:
                finish();
                break;
            case R.id.searchRl:
                break;
        }

    }

    //根据数据个数返会图表的宽度
    private int getWith(int size){
        // Gives each point an eighth of the screen width but never returns less than the full
        // width. On a 1080 px screen, 135 px per point means 10 points give 1350 and 5 points give
        // 1080. The division happens before the multiplication, so remainders are dropped.
        int defaultWith = Utils.getScreenWidth(getApplicationContext());
        int with = defaultWith/8 * size;
        return with > defaultWith ? with : defaultWith;

    }
}
