// SKELETON: compile placeholder, to be replaced by the real class.
package com.gallavo.horse.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class PagerSlidingTabStrip extends HorizontalScrollView {
    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorColor(int color) {
    }

    public void setDividerColor(int color) {
    }

    public void setTextColorResource(int resId) {
    }

    public void setSelectedTextColorResource(int resId) {
    }

    public void setUnderlineColor(int color) {
    }

    public void setTextSize(int px) {
    }

    public void setIndicatorHeight(int px) {
    }

    public void setTabPaddingLeftRight(int px) {
    }

    public void setSelectedTabTextSize(int px) {
    }

    public void setIndicatorAndTextSameWidth(boolean same) {
    }

    public void setViewPager(ViewPager pager) {
    }

    public void setShouldExpand(boolean shouldExpand) {
    }

    public void notifyDataSetChanged() {
    }
}
