/*
 * Shows a product listing screen for one of three categories, chosen by the "WuType" string extra
 * of the launching intent. onCreate inflates the layout and calls initView. initView binds every
 * view, sets the RecyclerView to a two-column grid, swaps header images and block visibility for
 * the chosen category, and hands BuyRecyclerViewAdapter an in-memory list from one of the three
 * getResData methods. It then scrolls the page and registers one shared click listener. Tapping
 * the title image opens BuyDetailsPageActivity, and the back key finishes the screen.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.mivaren.R;
import com.mivaren.adapter.BuyRecyclerViewAdapter;
import com.mivaren.app.BaseActivity;
import com.mivaren.csadapter.CeShiBuyBean;
import com.mivaren.photo.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:腕表界面，文具界面，童装界面
 */

public class BuyActivity extends BaseActivity{

    private static final String TAG = "BuyActivity";

    private RecyclerView buyRecyclerView;
    private ScrollView scrollView;
    private RelativeLayout searchActivityRl,newsActivityRl,imageViewCenterOneRl,imageViewCenterTwoRl,
            recommendRl,priceRl,salesVolumeRl,screenRl,itemImageRlOne;
    private LinearLayout itemImageRl,center_image_lL;
    private ImageView imageViewTitle,imageViewCenterItem;
    /**
     * Category label read from the intent. It stays null when the extra is absent, and then none
     * of the branches in initView match.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, because initView looks up every view with
        // findViewById.
        setContentView(R.layout.activity_buy);
        initView();
    }

    private void initView() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        buyRecyclerView = (RecyclerView) findViewById(R.id.buyRecyclerView);
        // Two columns per row, so the twelve clothing items fill six rows and the four watch items
        // fill two.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(BuyActivity.this,2);
        // With nested scrolling off, the outer ScrollView drives scrolling for the whole page,
        // including the grid.
        buyRecyclerView.setNestedScrollingEnabled(false);
        buyRecyclerView.setLayoutManager(layoutManager);
        searchActivityRl = (RelativeLayout) findViewById(R.id.searchActivityRl);
        newsActivityRl = (RelativeLayout) findViewById(R.id.newsActivityRl);
        imageViewTitle = (ImageView) findViewById(R.id.imageViewTitle);
        imageViewCenterItem = (ImageView) findViewById(R.id.imageViewCenterItem);
        center_image_lL = (LinearLayout) findViewById(R.id.center_image_lL);
        imageViewCenterOneRl = (RelativeLayout) findViewById(R.id.imageViewCenterOneRl);
        imageViewCenterTwoRl = (RelativeLayout) findViewById(R.id.imageViewCenterTwoRl);
        recommendRl = (RelativeLayout) findViewById(R.id.recommendRl);
        salesVolumeRl = (RelativeLayout) findViewById(R.id.salesVolumeRl);
        priceRl = (RelativeLayout) findViewById(R.id.priceRl);
        screenRl = (RelativeLayout) findViewById(R.id.screenRl);
        itemImageRl = (LinearLayout) findViewById(R.id.itemImageRl);
        itemImageRlOne = (RelativeLayout) findViewById(R.id.itemImageRlOne);

        //得到上个页面传过来的详情信息
        Intent intent1 = getIntent();
        if(intent1!=null){
            // The three checks are separate, but the literals differ, so at most one branch runs.
            // An unknown or null type leaves the grid with no adapter, and the images and
            // visibility keep their layout defaults.
            type = intent1.getStringExtra("WuType");

            //如果点击童装的话，得到以下信息
            if("童装".equals(type)){
                // Calling equals on the literal means a null type cannot throw here. Clothing
                // shows the itemImageRl block and hides itemImageRlOne; the other two categories
                // do the reverse.
                itemImageRl.setVisibility(View.VISIBLE);
                itemImageRlOne.setVisibility(View.GONE);
                imageViewTitle.setImageResource(R.mipmap.image_view_title_background);
                buyRecyclerView.setAdapter(new BuyRecyclerViewAdapter(getResData(), BuyActivity.this));
            }
            //如果点击手表的话，得到以下信息
            if("手表".equals(type)){
                // Watch and stationery share the itemImageRlOne layout and also set
                // imageViewCenterItem. They differ only in the two images and the item list.
                itemImageRl.setVisibility(View.GONE);
                itemImageRlOne.setVisibility(View.VISIBLE);
                imageViewTitle.setImageResource(R.mipmap.buy_watch);
                imageViewCenterItem.setImageResource(R.mipmap.buy_watch_one);
                buyRecyclerView.setAdapter(new BuyRecyclerViewAdapter(getResDataOne(), BuyActivity.this));
            }
            //如果点击文具的话，得到以下信息
            if("文具".equals(type)){
                itemImageRl.setVisibility(View.GONE);
                itemImageRlOne.setVisibility(View.VISIBLE);
                imageViewTitle.setImageResource(R.mipmap.buy_stationery);
                imageViewCenterItem.setImageResource(R.mipmap.buy_stationery_one);
                buyRecyclerView.setAdapter(new BuyRecyclerViewAdapter(getResDataTwo(), BuyActivity.this));
            }
        }
        // This runs for every type, even when no branch matched, and only after any adapter has
        // been set.
        scrollView.smoothScrollTo(0, 20);           //设置ScrollView滚动的位置
        // Field initializers run before onCreate, so the listener field is already assigned when
        // it is registered here.
        setListener();
    }

    //童装界面RecycleView适配器集合
    private  List<CeShiBuyBean> getResData(){
        // A new list is built on every call. Each entry holds a drawable resource followed by
        // three display strings, in the order the adapter receives them.
        List<CeShiBuyBean> mList = new ArrayList<>();
        mList.add(new CeShiBuyBean(R.mipmap.buy_item,
                "【包邮】宝贝在手梦想·功能/智能定位童装","原价:￥88","￥179"));
        mList.add(new CeShiBuyBean(R.mipmap.buy_item_one,
                "童装涂鸦短袖自定义涂鸦儿童贴身纯棉夏装","原价:￥68","￥299"));
        mList.add(new CeShiBuyBean(R.mipmap.buy_item_ten,
                "2017新款夏装T恤立体发声恐龙系列男童套装","原价:￥69","￥299"));
        mList.add(new CeShiBuyBean(R.mipmap.buy_item_nine,
                "2017新款夏装女童T恤梦幻闪光系列","原价:￥59","￥239"));
        mList.add(new CeShiBuyBean(R.mipmap.buy_item_eight,
                "童装涂鸦短袖自定义涂鸦儿童贴身纯棉夏装","原价:￥69","￥259"));
        mList.add(new CeShiBuyBean(R.mipmap.buy_item_seven,
                "2017新款夏装T恤立体发声可爱小兔子系列女童套装","原价:￥29","￥299"));
        mList.add(new CeShiBuyBean(R.mipmap.buy_item_six,
                "智能童装模拟发声系列2017新款夏装T恤（订制）","原价:￥119","￥359"));
        mList.add(new CeShiBuyBean(R.mipmap.buy_item_five,
                "简单自定义涂鸦短袖儿童纯棉T恤夏装新款夏装","原价:￥49","￥329"));
        mList.add(new CeShiBuyBean(R.mipmap.buy_item_four,
                "智能童装元气漫画系列2017新款夏装T恤","原价:￥119","￥239"));
        mList.add(new CeShiBuyBean(R.mipmap.buy_item_there,
                "童装涂鸦短袖自定义涂鸦儿童贴身纯棉夏装（订制）","原价:￥119","￥359"));
        mList.add(new CeShiBuyBean(R.mipmap.buy_item_two,
                "童装涂鸦短袖自定义涂鸦儿童贴身纯棉夏装","原价:￥49","￥159"));
        mList.add(new CeShiBuyBean(R.mipmap.buy_item_one,
                "童装涂鸦短袖自定义涂鸦儿童贴身纯棉夏装","原价:￥69","￥299"));
        return mList;
    }

    //手表界面RecycleView适配器集合
    private  List<CeShiBuyBean> getResDataOne() {
        // The watch list has four entries, in the same argument order as the clothing list.
        List<CeShiBuyBean> mListTwo = new ArrayList<>();
        mListTwo.add(new CeShiBuyBean(R.mipmap.buy_watch_two,
                "儿童智能电话手表学生手环插卡触摸屏GPS定位通话防水男孩女孩","原价:￥88","￥179"));
        mListTwo.add(new CeShiBuyBean(R.mipmap.buy_watch_there,
                "儿童电话手表智能学生手表定位手表儿童手表电话","原价:￥99","￥299"));
        mListTwo.add(new CeShiBuyBean(R.mipmap.buy_watch_four,
                "儿童电话手表学生智能手表儿童手机彩屏GPS定位防水手表","原价:￥119","￥299"));
        mListTwo.add(new CeShiBuyBean(R.mipmap.buy_watch_five,
                "儿童智能手表学社手机插卡防水触摸屏定位男孩女孩拍照","原价:￥98","￥239"));
        return mListTwo;
    }

    //文具界面RecycleView适配器集合
    private  List<CeShiBuyBean> getResDataTwo() {
        // The stationery list has ten entries. Some give only a single price string, leaving the
        // last argument without a price.
        List<CeShiBuyBean> mListThree = new ArrayList<>();
        mListThree.add(new CeShiBuyBean(R.mipmap.buy_stationery_two,
                "2017新品防近视笔 智能笔正姿笔护眼笔视力健康笔正品","原价:￥298",""));
        mListThree.add(new CeShiBuyBean(R.mipmap.buy_stationery_there,
                "防近视笔正姿矫正笔智能护眼笔小学生预防套装正品","原价:￥178","￥299"));
        mListThree.add(new CeShiBuyBean(R.mipmap.buy_stationery_four,
                "绘画 涂鸦 无毒 三角美术可洗儿童安全礼物绘画笔 水彩笔","原价:￥32",""));
        mListThree.add(new CeShiBuyBean(R.mipmap.buy_stationery_five,
                "儿童剪纸3-6周幼儿园宝宝diy手工制作材料折纸大全","原价:￥25.8","￥78"));
        mListThree.add(new CeShiBuyBean(R.mipmap.buy_stationery_six,
                "包邮 20支创意卡通可爱带橡皮儿童铅笔学生 文具礼物幼儿园奖品","原价:￥9.9",""));
        mListThree.add(new CeShiBuyBean(R.mipmap.buy_stationery_seven,
                "橡皮大礼包创意卡通儿童可爱橡皮擦幼儿园奖品","原价:￥9.9","￥18"));
        mListThree.add(new CeShiBuyBean(R.mipmap.buy_stationery_eight,
                "铅笔刀削笔器手摇削笔机转笔刀 儿童文具包邮","原价:￥13",""));
        mListThree.add(new CeShiBuyBean(R.mipmap.buy_stationery_nine,
                "铅笔儿童学习用品小学生奖品创意卡通带橡皮擦文具批发大礼包","原价:￥9.9",""));
        mListThree.add(new CeShiBuyBean(R.mipmap.buy_stationery_ten,
                "儿童蜡笔无毒可水洗宝宝画笔小滑旋转蜡笔幼儿彩笔油画棒","原价:￥36.8",""));
        mListThree.add(new CeShiBuyBean(R.mipmap.buy_stationery_elevn,
                "彩泥 儿童创意24色彩泥 小学生大号 无毒橡皮泥 内含工具","原价:￥15.9",""));
        return mListThree;
    }

    private void setListener() {
        // All ten views share one listener, and onClick tells them apart by view id.
        searchActivityRl.setOnClickListener(listener);
        newsActivityRl.setOnClickListener(listener);
        imageViewTitle.setOnClickListener(listener);
        center_image_lL.setOnClickListener(listener);
        imageViewCenterOneRl.setOnClickListener(listener);
        imageViewCenterTwoRl.setOnClickListener(listener);
        recommendRl.setOnClickListener(listener);
        priceRl.setOnClickListener(listener);
        salesVolumeRl.setOnClickListener(listener);
        screenRl.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            // Only the title image has a case, so taps on the other nine registered views fall
            // through the switch without action.
            switch (v.getId()){
                case R.id.imageViewTitle:
                    startToActivity(BuyDetailsPageActivity.class);
                    break;
            }
        }
    };
    private void startToActivity(Class activityClass) {
        // The target starts from an explicit intent with no extras, so it does not receive the
        // selected category.
        startActivity(new Intent(BuyActivity.this,activityClass));
    }

    //点击返回键关闭当前Activity
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes this activity directly. The method returns false for every key,
        // back included, which reports the event as not handled.
        if (keyCode == event.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
