/*
 * ViewPager with touch handling turned off: it never intercepts and never consumes touch events,
 * so pages change only through code such as setCurrentItem. Both constructors just delegate to
 * ViewPager.
 */
package com.mivaren.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能左右滑动的ViewPager，只能通过setCurrentItem切换页面
 */
public class NoSlidingViewPager extends ViewPager {

    public NoSlidingViewPager(Context context) {
        super(context);
    }

    public NoSlidingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不拦截，触摸交给子控件
        return false;
    }

    /**
     * Because the event is reported as unconsumed, ViewPager's paging logic never runs and the
     * event propagates back up to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 不处理滑动
        return false;
    }
}
