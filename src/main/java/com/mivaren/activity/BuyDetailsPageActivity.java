/*
 * Product details page filled with fixed local sample data: a header image and a "you may also
 * like" grid. onCreate builds mList once from getResData, and an inline adapter reads it by
 * position. Nothing changes mList afterwards, so the grid always has four cells. Rows reuse a
 * recycled convertView but look up their image and text views on every call instead of caching
 * them in a holder.
 */
package com.mivaren.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.app.BaseActivity;
import com.mivaren.csadapter.CeShiBuyDetailsMyGridViewBean;
import com.mivaren.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页（商城测试数据）
 */
public class BuyDetailsPageActivity extends BaseActivity {

    private RelativeLayout backBuyDetailsRl;
    private MyGridView buyDetailsGridView;
    /**
     * getCount and getView both read this list, so it must be assigned before the adapter is set.
     */
    private List<CeShiBuyDetailsMyGridViewBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_details_page);
        backBuyDetailsRl = (RelativeLayout) findViewById(R.id.backBuyDetailsRl);
        buyDetailsGridView = (MyGridView) findViewById(R.id.buyDetailsGridView);
        ((ImageView) findViewById(R.id.buyDetailsImageView)).setImageResource(R.mipmap.image_view_title_background);
        backBuyDetailsRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must come before setAdapter, because the grid asks getCount right away and a null mList
        // would throw there.
        mList = getResData();
        buyDetailsGridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public Object getItem(int position) {
                return mList.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the id, since the sample items carry no ids of their
                // own.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Passing parent with false applies the grid's layout params without attaching the
                // row twice.
                if (convertView == null) {
                    convertView = LayoutInflater.from(BuyDetailsPageActivity.this).inflate(R.layout.buy_details_grid_item, parent, false);
                }
                // The bean holds a drawable resource id and a caption, in the order getResData
                // builds them.
                CeShiBuyDetailsMyGridViewBean bean = mList.get(position);
                ((ImageView) convertView.findViewById(R.id.buyDetailsItemImageView)).setImageResource(bean.getBuyDetailsItemImageView());
                ((TextView) convertView.findViewById(R.id.buyDetailsItemTextView)).setText(bean.getBuyDetailsItemTextView());
                return convertView;
            }
        });
    }

    //详情页猜你喜欢的测试数据
    private List<CeShiBuyDetailsMyGridViewBean> getResData() {
        // The order added here is the grid order. Each entry pairs a mipmap resource id with its
        // caption text.
        List<CeShiBuyDetailsMyGridViewBean> list = new ArrayList<>();
        list.add(new CeShiBuyDetailsMyGridViewBean(R.mipmap.buy_item_one, "童装涂鸦短袖自定义涂鸦儿童贴身纯棉夏装"));
        list.add(new CeShiBuyDetailsMyGridViewBean(R.mipmap.buy_item_ten, "2017新款夏装T恤立体发声恐龙系列男童套装"));
        list.add(new CeShiBuyDetailsMyGridViewBean(R.mipmap.buy_item_nine, "2017新款夏装女童T恤梦幻闪光系列"));
        list.add(new CeShiBuyDetailsMyGridViewBean(R.mipmap.buy_item_four, "智能童装元气漫画系列2017新款夏装T恤"));
        return list;
    }
}
