// SKELETON: compile placeholder, to be replaced by the real class.
package com.gallavo.horse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class LockPatternView extends View {
    public static class Cell {
    }

    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
    }

    public void clearPattern() {
    }

    public void enableInput() {
    }

    public void setDisplayMode(DisplayMode mode) {
    }
}
