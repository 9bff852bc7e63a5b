/*
 * A vertical layout with a ViewPager that takes the remaining height and, below it, a 16dp row of
 * 6dp dots, one per page. setViewList builds the dots and an adapter over the caller's views. A
 * page-change listener, added once in the constructor, marks the current dot selected so its
 * selector drawable shows that state.
 */
package com.gallavo.horse.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gallavo.horse.R;
import com.gallavo.horse.utils.Utils;

import java.util.List;

/**
 * A ViewPager of the given page views with a row of dots under it; the dot of the shown page is
 * selected.
 */
public class ViewPagerCircleView extends LinearLayout {
    private ViewPager viewPager;
    private LinearLayout llPoints;

    public ViewPagerCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        // Height 0 with weight 1 makes the pager fill whatever height the dot row leaves.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        llPoints = new LinearLayout(context);
        llPoints.setGravity(Gravity.CENTER);
        addView(llPoints, new LayoutParams(LayoutParams.MATCH_PARENT, Utils.convertDip2Pixel(context, 16)));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }
        });
    }

    public void setViewList(final List<View> pages) {
        // Old dots are removed so that calling setViewList again does not add to them.
        llPoints.removeAllViews();
        int size = Utils.convertDip2Pixel(getContext(), 6);
        for (int i = 0; i < pages.size(); i++) {
            View point = new View(getContext());
            point.setBackgroundResource(R.drawable.selector_pager_point);
            LayoutParams lp = new LayoutParams(size, size);
            // Half a dot's width on each side puts a full dot's width between neighbours, so 6dp
            // dots sit 6dp apart.
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            llPoints.addView(point, lp);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own key, because instantiateItem returns the view itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A view can be added only while it has no parent; destroyItem removes each page
                // before it can be added again.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The page listener fires only on a change, so the dot for the current page is set here
        // directly.
        selectPoint(viewPager.getCurrentItem());
    }

    /** Takes a colour resource id: the background of the dot row. */
    public void setPointBackground(int colorRes) {
        llPoints.setBackgroundColor(getResources().getColor(colorRes));
    }

    private void selectPoint(int position) {
        for (int i = 0; i < llPoints.getChildCount(); i++) {
            // Every dot is set, so exactly one is selected when position is in range and none when
            // it is not.
            llPoints.getChildAt(i).setSelected(i == position);
        }
    }
}
