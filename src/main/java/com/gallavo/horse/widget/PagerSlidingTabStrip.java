/*
 * Shows one TextView per ViewPager page in a horizontally scrolling row and draws an underline,
 * dividers and a selection indicator over it. setViewPager must come first: it stores the pager,
 * registers a page-change listener and builds the tabs through notifyDataSetChanged, which reads
 * the pager's adapter. A tap on a tab only asks the pager to change page; the listener then
 * updates currentPosition, restyles the tabs and redraws. Setters for values that only onDraw
 * reads just invalidate, while the others reapply styles to the tabs already built.
 */
package com.gallavo.horse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab titles of a ViewPager: a tap selects the page, the selected tab takes the selected colour
 * and size, and an indicator line marks it.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    /**
     * Index of the selected page, shared by updateTabStyles and by the indicator in onDraw.
     */
    private int currentPosition;

    private int indicatorColor = 0xFF2B7FD9;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    /**
     * indicatorHeight, tabPadding and both text sizes are in pixels; text sizes are applied with
     * COMPLEX_UNIT_PX.
     */
    private int indicatorHeight = 4;
    private int tabPadding = 24;
    private int textSize = 28;
    private int selectedTextSize = 28;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF2B7FD9;
    private boolean shouldExpand;
    private boolean indicatorAndTextSameWidth;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the container to the strip's width, which gives expanded tabs
        // room to share, and setWillNotDraw(false) makes sure onDraw runs for this container.
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateTabStyles();
                invalidate();
            }
        });
        // Read before the tabs are built, so the first styling marks the right tab.
        currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the adapter's page titles. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // Every call drops all tabs and makes new ones from the titles; the pager needs an adapter
        // by then.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured per tab; styles change later through onPageSelected,
                    // not here.
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // New LayoutParams are set on each pass, so toggling shouldExpand affects tabs already
            // shown; width 0 with weight 1 splits the row evenly.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            boolean selected = i == currentPosition;
            tab.setSelected(selected);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectedTextSize : textSize);
            tab.setTextColor(selected ? selectedTextColor : textColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        // The 2-pixel underline spans the whole tab row, which can be wider than the visible
        // strip.
        canvas.drawRect(0, height - 2, tabsContainer.getWidth(), height, paint);
        paint.setColor(dividerColor);
        // Dividers sit on the right edge of every tab but the last, 1 pixel wide and from a
        // quarter to three quarters of the height, e.g. 25 to 75 for a height of 100.
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawRect(tab.getRight() - 1, height / 4, tab.getRight(), height * 3 / 4, paint);
        }
        // getChildAt gives null for an index with no tab, such as before any tabs exist, and then
        // no indicator is drawn.
        View current = tabsContainer.getChildAt(currentPosition);
        if (current != null) {
            float left = current.getLeft();
            float right = current.getRight();
            if (indicatorAndTextSameWidth) {
                // Centres a text-wide indicator in the tab: for a tab from 100 to 300 with text 80
                // wide, left is (400 - 80) / 2 = 160 and right is 240.
                float textWidth = ((TextView) current).getPaint().measureText(((TextView) current).getText().toString());
                left = (left + right - textWidth) / 2;
                right = left + textWidth;
            }
            paint.setColor(indicatorColor);
            canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        }
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    /**
     * Text and padding setters go through updateTabStyles, so tabs already built take the new
     * value at once.
     */
    public void setTextColorResource(int resId) {
        textColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int resId) {
        selectedTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setTextSize(int px) {
        textSize = px;
        updateTabStyles();
    }

    public void setSelectedTabTextSize(int px) {
        selectedTextSize = px;
        updateTabStyles();
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    public void setTabPaddingLeftRight(int px) {
        tabPadding = px;
        updateTabStyles();
    }

    public void setIndicatorAndTextSameWidth(boolean same) {
        indicatorAndTextSameWidth = same;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }
}
