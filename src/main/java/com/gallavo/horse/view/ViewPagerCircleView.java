// SKELETON: compile placeholder, to be replaced by the real class.
package com.gallavo.horse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class ViewPagerCircleView extends LinearLayout {
    public ViewPagerCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewList(List<View> pages) {
    }

    public void setPointBackground(int colorRes) {
    }
}
