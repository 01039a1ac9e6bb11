/*
 * A grid layout manager whose vertical scrolling depends on an extra on/off flag as well as on the
 * grid's own orientation.
 */
package com.example.huanyou_n;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class MyGridLayoutManager extends GridLayoutManager {

    /**
     * Starts as true, so the manager scrolls like a plain GridLayoutManager until the flag reads
     * false.
     */
    private boolean isScrollEnabled = true;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, int spanCount,  int orientation,  boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public MyGridLayoutManager(Context context,  AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Vertical scrolling is reported only when the flag is true and the superclass allows it, so a
     * horizontal grid stays non-scrolling vertically whatever the flag holds.
     */
    @Override
    public boolean canScrollVertically() {
        //返回false表示不能竖直滚动屏幕
        return isScrollEnabled && super.canScrollVertically();
    }
}
