/*
 * Shows a child's card-swipe attendance records. On creation it posts the logged-in school, user
 * and role ids to the list endpoint, parses the JSON reply into a CardAttendanceBean and fills the
 * record list, the name and class texts, the swipe photo and the image banner. Picking a date
 * posts that date to the day endpoint and rebuilds the list from the new records. Both replies
 * overwrite the shared fields parse, lyData and swipingImageUrl. The item click handlers read
 * lyData when the click happens, so they use the records of whichever reply arrived last. The
 * header button's target depends on BabyApplication.UserType and on classId, which only the first
 * reply sets.
 */
package com.mivaren.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.adapter.CardAttendanceAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.CardAttendanceBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.imgloader.GlideImageLoader;
import com.mivaren.log.Logger;
import com.mivaren.util.Utils;
import com.mivaren.widget.NumericWheelAdapter;
import com.mivaren.widget.OnWheelScrollListener;
import com.mivaren.widget.WheelView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CardAttendanceActivity extends BaseActivity {

    private static final String TAG = "CardAttendanceActivity";
    private RelativeLayout backCardAttendanceRl;
    private ListView cardAttendanceListView;
    private String urlCardAttendance;
    private RelativeLayout cardSearchRl;
    private LayoutInflater inflater = null;
    private TextView nameTextView;
    /**
     * Last parsed reply from either endpoint; each reply that is not "Error" replaces it.
     */
    private CardAttendanceBean parse;
    private TextView gradeTextView;
    private ImageView cardImageView;
    private TextView cardTimeTextView;
    /**
     * Photo URL now shown in cardImageView, set by setInitView and by item clicks; an empty string
     * means the R.drawable.empty placeholder is shown instead.
     */
    private  String swipingImageUrl;
    private Bitmap bitmap;
    private static final int IMAGE_LOAD_SUCCESS = 1001;
    /**
     * The three wheels exist only once createTimeOutAlterDialog has inflated its dialog, and
     * scrollListener reads them, so that dialog must be built before any scrolling.
     */
    private WheelView year;
    private WheelView month;
    private WheelView day;
    /**
     * Date sent as swipingDt by initCardDay; it stays null until the user confirms a date in one
     * of the pickers.
     */
    private String time;
    private TextView textTime;
    private RelativeLayout rightCardRl;
    /**
     * Records from the latest non-NODATA reply; the list adapter and both click handlers index
     * into it.
     */
    private List<CardAttendanceBean.LyDataBean> lyData;
    /**
     * Set only from the list reply; it stays null if that reply is NODATA or never arrives, and
     * the header click checks for that.
     */
    private String classId;
    private TextView TemperatureTextView;
    private Boolean warn;
    private Boolean view;
    private RelativeLayout noticeCardRl;
    private RelativeLayout cardAllRl;
    private Banner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_card_attendance);
        // initView also starts the network request, so the views it fills are all found first.
        initView();

    }
    private void initView() {

        banner = (Banner) findViewById(R.id.banner);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());


        noticeCardRl = (RelativeLayout) findViewById(R.id.noticeCardRl);
        cardAllRl = (RelativeLayout) findViewById(R.id.cardAllRl);

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        backCardAttendanceRl = (RelativeLayout) findViewById(R.id.backCardAttendanceRl);
        cardSearchRl = (RelativeLayout) findViewById(R.id.cardSearchRl);
        cardAttendanceListView = (ListView) findViewById(R.id.cardAttendanceListView);
        nameTextView = (TextView) findViewById(R.id.nameTextView);
        gradeTextView = (TextView) findViewById(R.id.gradeTextView);
        cardImageView = (ImageView) findViewById(R.id.cardImageView);
        cardTimeTextView = (TextView) findViewById(R.id.cardTimeTextView);
        textTime = (TextView) findViewById(R.id.textTime);
        rightCardRl = (RelativeLayout) findViewById(R.id.rightCardRl);
        Logger.i(TAG, "角色详情 = "+BabyApplication.UserType);
        // User type "3" hides the header button. The click handler acts only for types "1" and
        // "2", so for any other visible type the button does nothing.
        if ("3".equals(BabyApplication.UserType)){
            rightCardRl.setVisibility(View.GONE);

        }else {
            rightCardRl.setVisibility(View.VISIBLE);

        }
        TemperatureTextView = (TextView) findViewById(R.id.TemperatureTextView);
        // The request starts only after every view the reply handler writes to has been found.
        initAdapterOnline();



        setListener();
    }

    private void setListener() {
        backCardAttendanceRl.setOnClickListener(listener);
        cardSearchRl.setOnClickListener(listener);
        rightCardRl.setOnClickListener(listener);

    }
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backCardAttendanceRl:
                    //返回
                    finish();
                    break;

                case R.id.cardSearchRl:
                    //时间
                    setTimePickerView();
                    break;

               case R.id.rightCardRl:

                   Logger.i(TAG, "角色详情 = "+BabyApplication.UserType);
                   // Type "2" opens the class view for the classId from the list reply and shows a
                   // toast instead while none has arrived.
                   if ("2".equals(BabyApplication.UserType)){
                       if (classId==null){
                           Toast.makeText(CardAttendanceActivity.this, "暂无班级详情", Toast.LENGTH_SHORT).show();
                           return;
                       }
                       startActivity(new Intent(CardAttendanceActivity.this, CardGradeAttendancePrincipalActivity.class).putExtra("classId",classId));
                   }else if ("1".equals(BabyApplication.UserType)){
                       //班级首页
                       startToActivity(CardAttendancePrincipalActivity.class);
                   }
                   break;
            }
        }
    };

    private void startToActivity(Class cls) {
        Intent intent = new Intent(CardAttendanceActivity.this,cls);
        startActivity(intent);
    }

    private void setTimePickerView() {
        // Builds a dialog picker showing only year, month and day, as set by the first three flags
        // of setType.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
               // time has to be assigned before initCardDay, which reads it when it builds the
               // request.
               time  = Utils.getDateTime(date);
                initCardDay();
                Toast.makeText(CardAttendanceActivity.this, time, Toast.LENGTH_LONG).show();
                textTime.setText(time);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(24)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)
                .setTextColorCenter(Color.BLACK)
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .isCenterLabel(false)
                .isDialog(true)
                .build();

        //获取当前时间
        Calendar calendar = Calendar.getInstance();
        // Opens the picker on today's date.
        pvTime.setDate(calendar);
        pvTime.show();

    }


    /**
     * A wheel-based date dialog whose confirm button does the same work as the picker callback: it
     * sets time, reloads, shows a toast and updates textTime.
     */
    private void createTimeOutAlterDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.datapick, null);
        Animation alpha = AnimationUtils.loadAnimation(this, R.anim.fade_ins);
        view.startAnimation(alpha);
        RelativeLayout dataPickLl = (RelativeLayout) view.findViewById(R.id.dataPickLl);
        Animation bottomIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in_2);
        dataPickLl.startAnimation(bottomIn);
        final Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
        int curDate = c.get(Calendar.DATE);
        year = (WheelView) view.findViewById(R.id.year);
        // The year wheel covers 1950 through the current year, so a year Y sits at item Y - 1950.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(1950, curYear);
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
        // day must already be assigned here, because initDay replaces the adapter on that field.
        initDay(curYear, curMonth);
        day.setLabel("日");
        day.setCyclic(true);
        // Adapters count from 1950, 1 and 1, so each current value is turned into an item index by
        // subtracting that start.
        year.setCurrentItem(curYear - 1950);
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDate - 1);
        dialog.setView(view);
        View textView = view.findViewById(R.id.set);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns item indexes back into values without zero padding. For example, month
                // item 1 becomes 2 and day item 8 becomes 9.
                time = (year.getCurrentItem() + 1950) + "-" + (month.getCurrentItem() + 1) + "-" + (day.getCurrentItem() + 1);
                initCardDay();
                Toast.makeText(CardAttendanceActivity.this, time, Toast.LENGTH_LONG).show();
                textTime.setText(time);
                dialog.dismiss();
            }
        });
        View textView2 = view.findViewById(R.id.cancel);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }



    /**
     * Only year and month carry this listener. When either stops scrolling, the day wheel gets a
     * new adapter sized to that month, but turning the day wheel changes nothing.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Both wheels are read here, whichever one scrolled, so the count always matches the
            // pair now shown.
            int n_year = year.getCurrentItem() + 1950;//年
            int n_month = month.getCurrentItem() + 1;//月

            initDay(n_year, n_month);
        }
    };
    /**
     * @Description:根据年 月 获取对应的月份 天数
     *
     */
    private int getDay(int year, int month) {
        // Any year divisible by 4 is treated as leap. For example, 1951 % 4 = 3, so month 2 gives
        // 28. Months 1, 3, 5, 7, 8, 10 and 12 give 31, and every other value, including numbers
        // outside 1 to 12, gives 30.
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
                day = flag ? 29:28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    private void initDay(int yearNum, int monthNum) {

        // The "%02d" format pads the shown labels to 01 through 31, but the confirm handler still
        // builds the value from the item index plus one.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, getDay(yearNum, monthNum),"%02d");
        day.setAdapter(numericWheelAdapter);

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity; the method returns false for every key, back included.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            //退出
            finish();
        }
        return false;
    }

    /**
     * destory
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    /**
     * 请求网络
     *
     */
    private void initAdapterOnline() {
        // Without a network nothing is requested, and the screen keeps its layout defaults.
        if (BabyApplication.checkNetworkAvailable()){

            //判断网络是否连接
            String schoolId = BabyApplication.SchoolId;
            String userId = BabyApplication.UserId;
            String roleId = BabyApplication.RoleId;
            //http的Post请求，获取后台Json
            GarbledMHttpClient cardAttendanceClient = new GarbledMHttpClient();
            RequestParams cardAttendanceRequestParams = new RequestParams();
            cardAttendanceRequestParams.put("schoolId", schoolId);
            cardAttendanceRequestParams.put("userId", userId);
            cardAttendanceRequestParams.put("roleId", roleId);
            // The list request sends schoolId, userId and roleId; the day request sends schoolId,
            // userId and swipingDt instead.
            urlCardAttendance = "http://www.card-service.example:22066/api/SwipingCard/List";
            cardAttendanceClient.asyncPost(urlCardAttendance, cardAttendanceRequestParams, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String json) {
                    Logger.i(TAG, "宝宝打卡结果 = "+json);
                    // The string "Error" marks a failed request; any other text is handed to Gson
                    // as JSON.
                    if (!json.equals("Error")){
                        Gson gson = new Gson();
                        parse = gson.fromJson(json, CardAttendanceBean.class);
                        if (parse!=null){
                            // A NODATA reply only shows a toast. classId, lyData and the views
                            // keep their previous state.
                            if ((parse.getLyStatus()).equals("NODATA")){
                                Toast.makeText(CardAttendanceActivity.this, "当天没有数据", Toast.LENGTH_SHORT).show();
                            }else{
                                classId = parse.getClassId();
                                 lyData = parse.getLyData();
                                warn = parse.isIsWarn();
                                view = parse.isIsView();
                                // isIsView chooses between the content panel and the notice panel.
                                // The expiry toast is checked only when the content is shown. When
                                // it is hidden, a dialog shows getViewInfo, and confirming that
                                // dialog closes this activity.
                                if (view){
                                    cardAllRl.setVisibility(View.VISIBLE);
                                    noticeCardRl.setVisibility(View.GONE);
                                    if (warn){
                                        Toast.makeText(CardAttendanceActivity.this, "您的账户于"+parse.getEndDate()+"到期,请及时缴费", Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    cardAllRl.setVisibility(View.GONE);
                                    noticeCardRl.setVisibility(View.VISIBLE);
                                    createOutAlterDialog(parse.getViewInfo());
                                }

                                // The header is filled from the first record before the list
                                // adapter is attached.
                                setInitView();



                                CardAttendanceAdapter cardAttendanceAdapter = new CardAttendanceAdapter(lyData,CardAttendanceActivity.this);

                                if (lyData!=null&&lyData.size()> 0){
                                    // The first record's image list is cleaned in place, which
                                    // also changes the list stored in the bean, so later clicks on
                                    // that record find it already cleaned.
                                    List<String> swipingImages = lyData.get(0).getSwipingImage();
                                    Boolean aBoolean = true;
                                    for (int i = 0; i <swipingImages.size() ; i++) {
                                        String s = swipingImages.get(i);
                                        if (s==null||s.equals("")){
                                            // remove(Object) drops the first equal element.
                                            // Earlier kept entries are non-empty, so that element
                                            // is the one at i, and i-- re-reads the slot that
                                            // shifted into i. For example, ["", "a", null] becomes
                                            // ["a"].
                                            swipingImages.remove(s);
                                            i--;
                                        }

                                    }
                                    // If every entry was empty, the banner is left as it was, so
                                    // it can still show images from an earlier reply.
                                    if (swipingImages.size()==0){
                                        aBoolean = false;
                                    }

                                    if (aBoolean){
                                        banner.setImages(swipingImages);
                                        banner.start();

                                    }

                                }


                                //适配数据
                                cardAttendanceListView.setAdapter(cardAttendanceAdapter);
                                // The handler reads the lyData field when tapped, so a later day
                                // reply changes which record a position refers to.
                                cardAttendanceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        cardTimeTextView.setText(lyData.get(position).getSwipingDate());
                                        swipingImageUrl =  lyData.get(position).getSwipingImageUrl();

                                        // The tapped record's images get the same in-place
                                        // cleaning before the banner is restarted with them.
                                        List<String> swipingImages = lyData.get(position).getSwipingImage();
                                        Boolean aBoolean = true;
                                        for (int i = 0; i <swipingImages.size() ; i++) {
                                            String s = swipingImages.get(i);
                                            if (s==null||s.equals("")){
                                                swipingImages.remove(s);
                                                i--;
                                            }

                                        }
                                        if (swipingImages.size()==0){
                                            aBoolean = false;
                                        }

                                        if (aBoolean){
                                            banner.setImages(swipingImages);
                                            banner.start();

                                        }


                                            // An empty URL shows the placeholder drawable instead
                                            // of loading through Picasso.
                                            if (!swipingImageUrl.equals("")){
                                                Picasso.with(CardAttendanceActivity.this)
                                                        .load(swipingImageUrl)
                                                        .into(cardImageView);
                                            }else {
                                                cardImageView.setImageResource(R.drawable.empty);

                                            }

                                    }
                                });
                                // Name and class are set only from the list reply; the day reply
                                // never updates them.
                                nameTextView.setText(parse.getUserName());
                                gradeTextView.setText(parse.getClassName());

                            }
                        }

                    }
                }
            });



        }
    }

    /**
     * Needs time to be set first. It posts the chosen day and, on data, replaces lyData and
     * rebuilds the adapter and click handler, but it leaves classId and the banner alone.
     */
    private void initCardDay() {
        //初始化数据
        if (BabyApplication.checkNetworkAvailable()){
            GarbledMHttpClient cardDayClient = new GarbledMHttpClient();
            RequestParams cardDayParams = new RequestParams();
            cardDayParams.put("schoolId", BabyApplication.SchoolId);
            cardDayParams.put("userId", BabyApplication.UserId);
            cardDayParams.put("swipingDt",time);
            cardDayClient.asyncPost("http://www.card-service.example:22066/api/SwipingCard/Day", cardDayParams, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String json) {
                    Logger.i(TAG, "宝宝刷新打卡结果 = "+json);
                    if (!json.equals("Error")){
                        Gson gson =new Gson();
                        parse = gson.fromJson(json, CardAttendanceBean.class);

                        if (parse!=null){
                            if ((parse.getLyStatus()).equals("NODATA")){
                                Toast.makeText(CardAttendanceActivity.this, "当天没有数据", Toast.LENGTH_SHORT).show();
                                // On NODATA the list is hidden but lyData keeps the earlier
                                // records. The success branch below makes the list visible again.
                                cardAttendanceListView.setVisibility(View.GONE);
                            }else {
                                cardAttendanceListView.setVisibility(View.VISIBLE);
                                lyData = parse.getLyData();

                                setInitView();

                                CardAttendanceAdapter cardAttendanceAdapter =new CardAttendanceAdapter(lyData,CardAttendanceActivity.this);
                                //适配数据
                                cardAttendanceListView.setAdapter(cardAttendanceAdapter);

                                // Unlike the list reply's handler, this one updates only the time
                                // text and the photo, not the banner.
                                cardAttendanceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        cardTimeTextView.setText(lyData.get(position).getSwipingDate());
                                        swipingImageUrl = lyData.get(position).getSwipingImageUrl();

                                            if (!swipingImageUrl.equals("")){
                                                Picasso.with(CardAttendanceActivity.this)
                                                        .load(swipingImageUrl)
                                                        .into(cardImageView);
                                            }else {
                                                cardImageView.setImageResource(R.drawable.empty);

                                            }

                                    }
                                });


                            }
                        }

                    }
                }
            });


        }
    }

    /**
     * When lyData has at least one entry, it shows record 0's swipe date, temperature and photo.
     * If lyData is null or empty, the loop never runs and the previous values stay on screen.
     */
    private void setInitView() {
         for (int i = 0; lyData != null && i <lyData.size() ; i++) {
             String swipingDate = lyData.get(0).getSwipingDate();
             cardTimeTextView.setText(swipingDate);
             swipingImageUrl = lyData.get(0).getSwipingImageUrl();
             TemperatureTextView.setText(lyData.get(0).getTemperature());
             // The same empty-URL rule as the click handlers: an empty string gets the
             // placeholder, anything else goes to Picasso.
             if (!swipingImageUrl.equals("")){
                 Picasso.with(CardAttendanceActivity.this)
                         .load(swipingImageUrl)
                         .into(cardImageView);
             }else {
                 cardImageView.setImageResource(R.drawable.empty);

             }
         }


    }

    /**
     * 创建弹出框
     *
     */
    private void createOutAlterDialog(String pExit) {
        // Blocking notice shown when the reply says the content may not be viewed; its confirm
        // button finishes the activity and then dismisses the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(CardAttendanceActivity.this).create();
        View view = LayoutInflater.from(CardAttendanceActivity.this).inflate(R.layout.baby_dialog, null);
        TextView textExit = (TextView) view.findViewById(R.id.textOne);
        textExit.setText(pExit);
        dialog.setView(view);
        View quarueRl = view.findViewById(R.id.trueRl);
        quarueRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                finish();
                dialog.dismiss();
            }
        });
        // Touches outside the dialog do not close it, so the confirm button is the only on-screen
        // way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 数据保存到sp里
     */
    private void saveSp(String key, String value) {
        // Writes one string into the private preferences file "activity_login". apply updates the
        // in-memory values at once and writes to disk in the background.
        SharedPreferences preferences = getSharedPreferences("activity_login", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }




}
