/*
 * Draws a pill-shaped on/off switch whose only state is the checked flag. A click goes through
 * performClick, which flips the flag, calls the OnChangedListener with the new value and then lets
 * View run any click listener. setChecked only stores the value and redraws.
 */
package com.gallavo.horse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a tap flips it and tells the listener. setChecked changes it silently.
 */
public class SlidButton extends View {
    private boolean checked;
    private OnChangedListener onChangedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public interface OnChangedListener {
        void OnChanged(boolean checkState);
    }

    public SlidButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    /** 1 开, 0 关 */
    public int getState() {
        return checked ? 1 : 0;
    }

    public void SetOnChangedListener(OnChangedListener listener) {
        onChangedListener = listener;
    }

    /**
     * The new state is set before the listener runs, so OnChanged and isChecked agree.
     */
    @Override
    public boolean performClick() {
        setChecked(!checked);
        if (onChangedListener != null) {
            onChangedListener.OnChanged(checked);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 50 by 28 dp, converted with the screen density, unless the parent's measure
        // spec says otherwise.
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        track.set(0, 0, getWidth(), h);
        paint.setColor(checked ? Color.parseColor("#63b359") : Color.parseColor("#cccccc"));
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob's radius is 2 pixels under half the height; its centre sits at the left end
        // when off and at the right end when on.
        canvas.drawCircle(checked ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }
}
