/*
 * Builds a shopping home page inside a scroll view. It holds four grids filled with fixed sample
 * products, an image gallery whose dot row tracks the selected image, and category buttons that
 * open BuyActivity. Gallery entries are copied from BabyApplication.ImageData into data before the
 * adapter and dots are built, so there is one dot per entry. A category tap stores its label in
 * type, and startToActivity sends that label as the "WuType" extra.
 */
package com.mivaren.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.activity.BuyActivity;
import com.mivaren.app.BabyApplication;
import com.mivaren.csadapter.CeShiGridViewBean;
import com.mivaren.csadapter.CeShiHotGoodsGridViewAdapter;
import com.mivaren.csadapter.CeShiHotProductGridViewAdapter;
import com.mivaren.gallery.ImageAdapter;
import com.mivaren.gallery.MyGallery;
import com.mivaren.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class BuyFragment extends Fragment {
    private View view;
    private RelativeLayout searchRl, newsRl;
    private ScrollView scrollViewFragment;

    private TextView intelligentPositioningChildrenButton, intelligentPositioningWatchRadioButton, intelligentToyRadioButton, stationeryRadioButton,
            positioningShoesButton, logisticsInquiryRadioButton, shoppingCartRadioButton, personalCenterRadioButton, hotProductTextViewThereItem;
    private MyGridView gridViewHotProduct, gridViewHotGoods, gridViewNewLine, gridViewRecommendForYou;
    private MyGallery gallery;
    /**
     * gallery shows the images, and bottom holds one dot ImageView per image, indexed the same way
     * as gallery positions.
     */
    private LinearLayout bottom;
    private ArrayList<String> data;
    /**
     * Index of the highlighted dot; it starts at 0 and changes only when both the old and the new
     * dot exist.
     */
    private int current = 0;   //定义标记记录当前小点
    private ImageAdapter imageAdapter;
    private String type;//商品类别，传给 BuyActivity

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        view = layoutInflater.inflate(R.layout.fragment_buy, null);
        initView();
        return view;
    }

    /**
     * Order matters here: getData fills data before initViewPager builds the adapter and one dot
     * per entry, and every view is looked up before setListener attaches the click handler.
     */
    private void initView() {
        scrollViewFragment = (ScrollView) view.findViewById(R.id.scrollViewFragment);
        searchRl = (RelativeLayout) view.findViewById(R.id.searchRl);
        newsRl = (RelativeLayout) view.findViewById(R.id.newsRl);
        intelligentPositioningChildrenButton = (TextView) view.findViewById(R.id.intelligentPositioningChildrenButton);
        intelligentPositioningWatchRadioButton = (TextView) view.findViewById(R.id.intelligentPositioningWatchRadioButton);
        intelligentToyRadioButton = (TextView) view.findViewById(R.id.intelligentToyRadioButton);
        stationeryRadioButton = (TextView) view.findViewById(R.id.stationeryRadioButton);
        positioningShoesButton = (TextView) view.findViewById(R.id.positioningShoesButton);
        logisticsInquiryRadioButton = (TextView) view.findViewById(R.id.logisticsInquiryRadioButton);
        shoppingCartRadioButton = (TextView) view.findViewById(R.id.shoppingCartRadioButton);
        personalCenterRadioButton = (TextView) view.findViewById(R.id.personalCenterRadioButton);
        hotProductTextViewThereItem = (TextView) view.findViewById(R.id.hotProductTextViewThereItem);

        hotProductTextViewThereItem.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        gridViewHotProduct = (MyGridView) view.findViewById(R.id.gridViewHotProduct);
        // The hot-product grid uses the six-item price list. The other three grids each get a
        // fresh copy of the three-item list, so they show the same products without sharing one
        // list object.
        gridViewHotProduct.setAdapter(new CeShiHotProductGridViewAdapter(getResData(), getActivity()));
        gridViewHotGoods = (MyGridView) view.findViewById(R.id.gridViewHotGoods);
        gridViewHotGoods.setAdapter(new CeShiHotGoodsGridViewAdapter(getResDataOne(), getActivity()));
        gridViewNewLine = (MyGridView) view.findViewById(R.id.gridViewNewLine);
        gridViewNewLine.setAdapter(new CeShiHotGoodsGridViewAdapter(getResDataOne(), getActivity()));
        gridViewRecommendForYou = (MyGridView) view.findViewById(R.id.gridViewRecommendForYou);
        gridViewRecommendForYou.setAdapter(new CeShiHotGoodsGridViewAdapter(getResDataOne(), getActivity()));

        gallery = (MyGallery) view.findViewById(R.id.gy);
        bottom = (LinearLayout) view.findViewById(R.id.ll);
        // A new list is made on each view creation, so entries copied from
        // BabyApplication.ImageData are not doubled when the view is rebuilt.
        data = new ArrayList<>();
        getData();
        initViewPager();
        setListener();
        scrollViewFragment.smoothScrollTo(0, 20);//解决 scrollview 滑动到底部
        gridViewHotProduct.setFocusable(false);//解决 gridview 滑动到底部
        gridViewHotGoods.setFocusable(false);//解决 gridview 滑动到底部
        gridViewNewLine.setFocusable(false);//解决 gridview 滑动到底部
        gridViewRecommendForYou.setFocusable(false);//解决 gridview 滑动到底部
    }

    private void setListener() {
        searchRl.setOnClickListener(listener);
        intelligentPositioningChildrenButton.setOnClickListener(listener);
        intelligentPositioningWatchRadioButton.setOnClickListener(listener);
        intelligentToyRadioButton.setOnClickListener(listener);
        stationeryRadioButton.setOnClickListener(listener);
        positioningShoesButton.setOnClickListener(listener);
        logisticsInquiryRadioButton.setOnClickListener(listener);
        shoppingCartRadioButton.setOnClickListener(listener);
        personalCenterRadioButton.setOnClickListener(listener);

    }

    /**
     * Sizes gallery items to the screen width, draws the dot row and keeps the dots in step with
     * the gallery selection.
     */
    private void initViewPager() {
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Width in pixels from the default display, handed to ImageAdapter.
        int screenWidth = metric.widthPixels; //获取屏幕的宽度
        imageAdapter = new ImageAdapter(getActivity(), data, screenWidth);
        gallery.setAdapter(imageAdapter);
        setImage();
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,// 这里是切换图片的地方
                                       int position, long id) {
                // getChildAt returns null for an index that has no dot; in that case nothing
                // changes and current keeps its value.
                View newPoint = bottom.getChildAt(position);// 得到新的点
                View oldPoint = bottom.getChildAt(current);// 旧的点
                // The old dot is reset before the new one is highlighted, so when both are the
                // same dot, as on the first selection of position 0, that dot ends up highlighted.
                if (oldPoint != null && newPoint != null) {
                    ((ImageView) oldPoint).setBackgroundResource(R.mipmap.date_round_2x);
                    ((ImageView) newPoint).setBackgroundResource(R.mipmap.date_round_on_2x);
                    current = position;// 记录当前点的位置
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Copies each entry of BabyApplication.ImageData in order; when it is null the list stays
     * empty and no dots are drawn.
     */
    private void getData() {
        if (BabyApplication.ImageData != null) {
            for (int i = 0; i < BabyApplication.ImageData.size(); i++) {
                String temp = BabyApplication.ImageData.get(i);
                data.add(temp);
            }
        }
    }

    private void setImage() {
        // Clears earlier dots so that the row holds exactly one plain dot per data entry; no dot
        // is highlighted until the gallery reports a selection.
        bottom.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            ImageView point = new ImageView(getActivity());
            point.setBackgroundResource(R.mipmap.date_round_2x); //这里是GALLERY下面 显示现在有几张或者选择当前的是那张
            bottom.addView(point);
        }
    }

    /**
     * Each of the five category buttons sets its own label in type before opening BuyActivity,
     * because startToActivity reads that field rather than taking the label as an argument.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.intelligentPositioningChildrenButton:
                    type = "童装";
                    startToActivity(BuyActivity.class);
                    break;
                case R.id.intelligentPositioningWatchRadioButton:
                    type = "手表";
                    startToActivity(BuyActivity.class);
                    break;
                case R.id.intelligentToyRadioButton:
                    type = "玩具";
                    startToActivity(BuyActivity.class);
                    break;
                case R.id.stationeryRadioButton:
                    type = "文具";
                    startToActivity(BuyActivity.class);
                    break;
                case R.id.positioningShoesButton:
                    type = "鞋靴";
                    startToActivity(BuyActivity.class);
                    break;
            }
        }
    };

    /**
     * Fixed sample data for the hot-product grid: six beans, each holding a drawable, an
     * original-price label and a sale price.
     */
    private List<CeShiGridViewBean> getResData() {
        List<CeShiGridViewBean> list = new ArrayList<>();
        list.add(new CeShiGridViewBean(R.mipmap.buy_item_ten, "原价:￥108", "￥99.00"));
        list.add(new CeShiGridViewBean(R.mipmap.buy_item_eight, "原价:￥10", "￥5.00"));
        list.add(new CeShiGridViewBean(R.mipmap.buy_item_five, "原价:￥300", "￥20.00"));
        list.add(new CeShiGridViewBean(R.mipmap.buy_item_four, "原价:￥10", "￥9.00"));
        list.add(new CeShiGridViewBean(R.mipmap.buy_item_eight, "原价:￥100", "￥50.00"));
        list.add(new CeShiGridViewBean(R.mipmap.buy_item_nine, "原价:￥300", "￥27.00"));
        return list;
    }

    /**
     * Fixed sample data of three beans, each with a drawable, a product name and a price; a new
     * list is returned on each call.
     */
    private List<CeShiGridViewBean> getResDataOne() {
        List<CeShiGridViewBean> list = new ArrayList<>();
        list.add(new CeShiGridViewBean(R.mipmap.buy_stationery_nine, "大黄蜂秋冬男童运动鞋", "￥59.00"));
        list.add(new CeShiGridViewBean(R.mipmap.buy_stationery_eight, "ABC男童运动鞋", "￥89.00"));
        list.add(new CeShiGridViewBean(R.mipmap.buy_stationery_six, "罗本机器人", "￥288.00"));
        return list;
    }


    /**
     * Converts type to text with + "", so a null value would arrive as the string "null".
     */
    private void startToActivity(Class other) {
        Intent intent = new Intent(getActivity(), other);
        intent.putExtra("WuType", type + "");
        startActivity(intent);
    }
}
