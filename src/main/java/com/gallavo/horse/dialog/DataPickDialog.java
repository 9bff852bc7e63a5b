// SKELETON: compile placeholder, to be replaced by the real class.
package com.gallavo.horse.dialog;

import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;

public class DataPickDialog extends Dialog {
    public interface DatePickWheelSelectListener {
        void selected(int leftPosition, int rightPosition, int day);
    }

    public DataPickDialog(Context context, DatePickWheelSelectListener listener) {
        super(context);
    }

    public void setData(String title, ArrayList<String> leftItems, ArrayList<ArrayList<String>> rightItems) {
    }

    public void setNeedRefreshRightItem(boolean needRefresh) {
    }
}
