/*
 * Overrides only getCount, returning the number of image views, so there is exactly one page per
 * image and the last page index is size minus one.
 */
package com.mivaren.adapter;

import android.widget.ImageView;

import java.util.List;

/**
 * 引导页适配器：和ViewPagerOneAdapter一样显示图片，但页数就是图片张数，能判断最后一页
 */
public class ViewPagerImageAdapter extends ViewPagerOneAdapter {

    private List<ImageView> imageViewList;

    public ViewPagerImageAdapter(List<ImageView> imageViewList) {
        super(imageViewList);
        this.imageViewList = imageViewList;
    }

    @Override
    public int getCount() {
        return imageViewList.size();
    }
}
