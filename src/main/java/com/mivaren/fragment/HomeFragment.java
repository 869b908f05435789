/*
 * Shows a school's page sections in a WebView, selected through four tab-like TextViews, above a
 * heading, a school name and an image banner. initView looks up the views, loads the first
 * section, starts the banner from the application's image list and highlights the first tab. Each
 * tab click highlights itself, sets the heading and loads the matching page for
 * BabyApplication.SchoolId. A gallery with a row of dot indicators can be built from the same
 * image list, with current tracking which dot is lit.
 */
package com.mivaren.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.app.BabyApplication;
import com.mivaren.gallery.ImageAdapter;
import com.mivaren.gallery.MyGallery;
import com.mivaren.imgloader.GlideImageLoader;
import com.tencent.bugly.crashreport.BuglyLog;
import com.youth.banner.Banner;

import java.util.ArrayList;

/**
 * 主页页面
 */
public class HomeFragment extends Fragment {

    private Banner banner;
    private TextView parkButton;
    private TextView deanRadioButton;
    private TextView schoolRadioButton;
    private TextView teacherRadioButton;
    private View view;
    private WebView webViewHome;
    private TextView schoolNameTextView;
    /**
     * Holds the last page address that was built. Each tab click rebuilds it from the current
     * SchoolId plus a fixed section key, so a change to SchoolId takes effect on the next tap.
     */
    private String urlSchoolDesc;

    /**
     * The index of the dot that is currently lit. onItemSelected uses it to reset that dot before
     * lighting the new one.
     */
    private int current = 0;
    private LinearLayout bottom;
    private MyGallery gallery;
    private ImageAdapter imageAdapter;
    /**
     * Image addresses copied from BabyApplication.ImageData by getData. Both the gallery adapter
     * and the dot count come from this list.
     */
    private ArrayList<String> data;
    private TextView homeContentTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, null);
        initView();
        return view;
    }

    private void initView() {
        // The WebView is looked up before initUser, because initUser loads the first page into it
        // right away.
        webViewHome = (WebView) view.findViewById(R.id.webViewHome);
        initUser();
        gallery = (MyGallery) view.findViewById(R.id.gy);
        bottom = (LinearLayout) view.findViewById(R.id.ll);
        schoolNameTextView = (TextView) view.findViewById(R.id.schoolNameTextView);
        schoolNameTextView.setText(BabyApplication.SchoolName);

        data = new ArrayList<>();
        parkButton = (TextView) view.findViewById(R.id.parkButton);
        deanRadioButton = (TextView) view.findViewById(R.id.deanRadioButton);
        schoolRadioButton = (TextView) view.findViewById(R.id.schoolRadioButton);
        teacherRadioButton = (TextView) view.findViewById(R.id.teacherRadioButton);
        homeContentTextView = (TextView) view.findViewById(R.id.homeContentTextView);
        banner = (Banner) view.findViewById(R.id.banner);
        setBanner();
        setListener();
        // Index 0 highlights the first tab, which matches the page initUser loaded, so the
        // highlighted tab and the shown page agree at start.
        setButtonTextColor(0);
    }

    private void setBanner(){
        // With no image list the banner is never started. The delay of 3000 means the banner waits
        // three seconds before switching images.
        if(BabyApplication.ImageData != null){
            // 轮播样式 1，指示器位置 6
            banner.setDelayTime(3000).setImages(BabyApplication.ImageData).setImageLoader(new GlideImageLoader()).setBannerStyle(1).setIndicatorGravity(6).start();
        }
    }

    private void setListener() {
        parkButton.setOnClickListener(listener);
        deanRadioButton.setOnClickListener(listener);
        schoolRadioButton.setOnClickListener(listener);
        teacherRadioButton.setOnClickListener(listener);
    }

    //设置监听器
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every case follows the same order: highlight the tab, set its heading, rebuild the
            // address and load it. Adding a tab means repeating all four steps and adding an index
            // in setButtonTextColor.
            switch (v.getId()) {
                case R.id.parkButton:
                    setButtonTextColor(0);
                    homeContentTextView.setText("园所简介");
                    urlSchoolDesc = "http://www.service.example:22066/page/Show?Id=" + BabyApplication.SchoolId + "&Com=SCHOOL_INTRODUCED";
                    webViewHome.loadUrl(urlSchoolDesc);
                    break;
                case R.id.deanRadioButton:
                    setButtonTextColor(1);
                    homeContentTextView.setText("园长寄语");
                    urlSchoolDesc = "http://www.service.example:22066/page/Show?Id=" + BabyApplication.SchoolId + "&Com=PRESIDENT_WISHES";
                    webViewHome.loadUrl(urlSchoolDesc);
                    break;
                case R.id.schoolRadioButton:
                    setButtonTextColor(2);
                    homeContentTextView.setText("校园风采");
                    urlSchoolDesc = "http://www.service.example:22066/page/Show?Id=" + BabyApplication.SchoolId + "&Com=CAMPUS_FEATURES";
                    webViewHome.loadUrl(urlSchoolDesc);
                    break;
                case R.id.teacherRadioButton:
                    setButtonTextColor(3);
                    homeContentTextView.setText("教师风采");
                    urlSchoolDesc = "http://www.service.example:22066/page/Show?Id=" + BabyApplication.SchoolId + "&Com=TEACHERS_FEATURES";
                    webViewHome.loadUrl(urlSchoolDesc);
                    break;
            }
        }
    };

    /**
     * Resets all four tabs to black and then colours the one at the index. For example, 2
     * highlights schoolRadioButton, while a value outside 0 to 3 leaves all four black.
     */
    private void setButtonTextColor(int i) {
        parkButton.setTextColor(Color.parseColor("#000000"));
        deanRadioButton.setTextColor(Color.parseColor("#000000"));
        schoolRadioButton.setTextColor(Color.parseColor("#000000"));
        teacherRadioButton.setTextColor(Color.parseColor("#000000"));
        switch (i) {
            case 0:
                parkButton.setTextColor(Color.parseColor("#f9752b"));
                break;
            case 1:
                deanRadioButton.setTextColor(Color.parseColor("#f9752b"));
                break;
            case 2:
                schoolRadioButton.setTextColor(Color.parseColor("#f9752b"));
                break;
            case 3:
                teacherRadioButton.setTextColor(Color.parseColor("#f9752b"));
                break;
        }
    }

    //设置ViewPager
    private void initViewPager() {
        // The screen width in pixels goes to the ImageAdapter, and the dots are then built from
        // data. Both therefore depend on data already being filled when this runs.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = getActivity().getWindowManager();//窗口管理者对象
        wm.getDefaultDisplay().getMetrics(dm);//把窗口对象的宽高信息返回给dm
        int screenWidth = dm.widthPixels;//取出宽度像素
        imageAdapter = new ImageAdapter(getActivity(), data, screenWidth);
        gallery.setAdapter(imageAdapter);

        //动态加载图片
        setImage();

        //设置轮播图 序号 的变化和选中
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // getChildAt returns null for a position with no dot. In that case nothing
                // changes, not even current, so the old dot stays lit.
                View newView = bottom.getChildAt(position);//当前View
                View oldView = bottom.getChildAt(current);//上一个View
                if (oldView != null && newView != null) {
                    ImageView imageView = (ImageView) newView;
                    ImageView oldImageView = (ImageView) oldView;
                    //更改底部圆点的背景
                    oldImageView.setBackgroundResource(R.mipmap.date_round_2x);
                    imageView.setBackgroundResource(R.mipmap.date_round_on_2x);
                    current = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //获取图片的地址
    private void getData() {
        // Appends each address to data without clearing it first, so every call adds the whole
        // image list again.
        if (BabyApplication.ImageData != null){
            for (int i = 0; i < BabyApplication.ImageData.size(); i++) {
                String getUrl = BabyApplication.ImageData.get(i);
                data.add(getUrl);
            }
            BuglyLog.e("Wu","首页轮播图片 = " + BabyApplication.ImageData);
        }
    }

    //动态加载底部圆点
    private void setImage() {
        //先清空内容
        bottom.removeAllViews();
        // One dot per entry in data. The row is cleared first, so calling this again rebuilds the
        // dots instead of adding to them.
        for (int i = 0; i < data.size(); i++) {
            //1.动态创建图片
            ImageView imageView = new ImageView(getActivity());
            //2.设置图片的样式
            imageView.setBackgroundResource(R.mipmap.date_round_2x);
            //3.把图片填充到Layout中
            bottom.addView(imageView);
        }
    }

    private void initUser() {
        // With no network no page is loaded, and the WebView stays blank until a tab is tapped.
        if (BabyApplication.checkNetworkAvailable()) {
            urlSchoolDesc = "http://www.service.example:22066/page/Show?Id=" + BabyApplication.SchoolId + "&Com=SCHOOL_INTRODUCED";
            BuglyLog.e("Wu","首页富文本 = " + urlSchoolDesc);
            webViewHome.loadUrl(urlSchoolDesc);
        }
    }

    /**
     * Only passes the hint to the superclass. Becoming visible reloads nothing here, so the page
     * shown is the one loaded in initView or by the last tab tap.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
