// SKELETON: compile placeholder, to be replaced by the real class.
package com.gallavo.horse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EditSearchView extends LinearLayout {
    public interface SearchListener {
        void search(String key);
    }

    public EditSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getText() {
        return "";
    }

    public void setSearchListener(SearchListener listener) {
    }
}
