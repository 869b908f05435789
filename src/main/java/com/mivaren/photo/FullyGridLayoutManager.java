/*
 * Adds no behaviour of its own: both constructors pass their arguments unchanged to
 * GridLayoutManager, so all layout and measuring is the superclass's.
 */
package com.mivaren.photo;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在ScrollView里的网格：高度为wrap_content时量出全部子项的高度。
 * GridLayoutManager的自动测量（isAutoMeasureEnabled恒为true）在高度不受限（ScrollView里）时会
 * 布局全部子项再按子项定高，所以这里只需要两个构造方法。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
