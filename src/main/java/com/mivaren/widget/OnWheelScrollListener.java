/*
 * Callback pair that WheelView fires once when a drag or fling begins, and once after the wheel
 * has settled on an item.
 */
package com.mivaren.widget;

/**
 * 滚轮开始滚动和停止滚动的监听
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
