// SKELETON: compile placeholder, to be replaced by the real class.
package com.gallavo.horse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SlidButton extends View {
    public interface OnChangedListener {
        void OnChanged(boolean checkState);
    }

    public SlidButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
    }

    public boolean isChecked() {
        return false;
    }

    public int getState() {
        return 0;
    }

    public void SetOnChangedListener(OnChangedListener listener) {
    }
}
