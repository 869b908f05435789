package com.mivaren.widget;

/**
 * WheelView的数据适配器
 */
public interface WheelAdapter {

    /**
     * 条目个数
     */
    int getItemsCount();

    /**
     * 第index个条目显示的文字
     */
    String getItem(int index);
}
