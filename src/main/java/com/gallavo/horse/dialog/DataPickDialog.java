/*
 * Shows three NumberPicker wheels in a bottom sheet: a left wheel over leftItems, a right wheel
 * over one inner list of rightItems, and a day wheel that Calendar rebuilds whenever either of the
 * first two moves. setData must run before the first show, because onCreate reads title, leftItems
 * and rightItems.get(0). Left strings are parsed as years and right strings as 1-based months.
 * Confirm closes the sheet and passes the three wheel indices to the listener.
 */
package com.gallavo.horse.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.gallavo.horse.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Date wheels: the left items (years), the right items of the chosen left item (months) and the
 * days of that month, which the dialog works out itself. Confirm reports the three positions, the
 * day as a zero-based index.
 */
public class DataPickDialog extends Dialog {
    private final DatePickWheelSelectListener listener;
    private String title;
    private ArrayList<String> leftItems;
    private ArrayList<ArrayList<String>> rightItems;
    /**
     * False by default; then the right wheel keeps the list of rightItems.get(0) whenever the left
     * wheel changes.
     */
    private boolean needRefreshRightItem;
    private NumberPicker npLeft, npRight, npDay;

    public interface DatePickWheelSelectListener {
        void selected(int leftPosition, int rightPosition, int day);
    }

    public DataPickDialog(Context context, DatePickWheelSelectListener listener) {
        super(context, R.style.gallavoDialogTheme);
        this.listener = listener;
    }

    public void setData(String title, ArrayList<String> leftItems, ArrayList<ArrayList<String>> rightItems) {
        this.title = title;
        this.leftItems = leftItems;
        this.rightItems = rightItems;
    }

    /** Whether the right wheel takes the items of the newly chosen left item. */
    public void setNeedRefreshRightItem(boolean needRefresh) {
        needRefreshRightItem = needRefresh;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_data_pick);
        ((TextView) findViewById(R.id.tv_pick_title)).setText(title);
        npLeft = (NumberPicker) findViewById(R.id.np_left);
        npRight = (NumberPicker) findViewById(R.id.np_right);
        npDay = (NumberPicker) findViewById(R.id.np_day);
        setItems(npLeft, leftItems);
        // The right wheel starts with the first inner list, matching the left wheel, whose value
        // starts at 0.
        setItems(npRight, rightItems.get(0));
        // The day wheel depends on both other wheels, so it is built only after both have their
        // items.
        refreshDays();
        npLeft.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (needRefreshRightItem) {
                    // newVal is the new left index, so it picks the inner list that belongs to the
                    // chosen left item.
                    setItems(npRight, rightItems.get(newVal));
                }
                refreshDays();
            }
        });
        npRight.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshDays();
            }
        });
        findViewById(R.id.tv_pick_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_pick_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Every value is a wheel index: the first day is reported as 0 and the second
                // right item as 1.
                listener.selected(npLeft.getValue(), npRight.getValue(), npDay.getValue());
            }
        });

        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        win.setWindowAnimations(R.style.DialogFormBottom);
    }

    private void setItems(NumberPicker picker, ArrayList<String> items) {
        // The old labels are cleared first so the wheel never reads the old array past its end
        // while the range changes, for example when it grows from 28 to 31 days.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // Wheel values run from 0 to size-1, so getValue() returns a position in items, not the
        // text shown.
        picker.setMaxValue(items.size() - 1);
        picker.setDisplayedValues(items.toArray(new String[items.size()]));
        // The wheel has no wrap, so scrolling stops at the first and last entries.
        picker.setWrapSelectorWheel(false);
    }

    /** Days of the chosen year and month, "01" onwards. */
    private void refreshDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so only the year, the month and day 1 are set.
        calendar.clear();
        // Calendar months are 0-based, hence the -1. A right item of "02" becomes month index 1,
        // and getActualMaximum then gives 28 or 29 depending on the year.
        calendar.set(Integer.parseInt(leftItems.get(npLeft.getValue())),
                Integer.parseInt(rightItems.get(npLeft.getValue()).get(npRight.getValue())) - 1, 1);
        ArrayList<String> days = new ArrayList<>();
        for (int day = 1; day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            // Labels are two digits: 5 becomes "05" and 12 stays "12".
            days.add(day < 10 ? "0" + day : String.valueOf(day));
        }
        setItems(npDay, days);
    }
}
