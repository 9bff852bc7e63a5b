// SKELETON: compile placeholder, to be replaced by the real class.
package com.gallavo.horse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class LevelsGridView extends GridView {
    public LevelsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
