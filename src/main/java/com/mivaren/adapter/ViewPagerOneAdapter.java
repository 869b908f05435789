package com.mivaren.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ViewPagerOneAdapter extends PagerAdapter {
    private List<ImageView> imageViewList;

    public ViewPagerOneAdapter(List<ImageView> imageViewList) {
        this.imageViewList = imageViewList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {//初始化position位置的界面

        // The modulo maps the huge page range onto the list, e.g. size 3 and position 7 give index
        // 1. An empty list throws ArithmeticException.
        container.addView(imageViewList.get(position % imageViewList.size()));
        return imageViewList.get(position % imageViewList.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {//销毁position位置的界面
        container.removeView(imageViewList.get(position % imageViewList.size()));
    }

    @Override
    public int getCount() {//获取viewpager的count
        // Integer.MAX_VALUE pages make swiping appear endless in both directions when the pager
        // starts mid-range. One or two images can't fill the page and its two neighbours the pager
        // keeps (the same view would be added twice), so they get just their own pages.
        return imageViewList.size() < 3 ? imageViewList.size() : Integer.MAX_VALUE;//返回一个任意大的值，达到无限循环的效果
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {//判断instantiateItem(ViewGroup container, int position)函数所返回来的Item的key和一个页面视图是否是 由对象产生的
        return view == object;
    }
}
