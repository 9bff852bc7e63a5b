/*
 * Builds a full-width sheet docked to the bottom of the window from dialog_bottom and gives it a
 * bottom entry and exit animation. Callers call show() first, which runs onCreate and fills the
 * three public TextViews, and only then set their text and handlers. The cancel view closes the
 * sheet by itself; the other two have no click handler until a caller adds one.
 */
package com.gallavo.horse.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gallavo.horse.R;

/**
 * Action sheet at the bottom of the screen: two actions and a cancel that closes it. The views
 * exist once show() has been called.
 */
public class BottomDialog extends Dialog {
    public TextView tvAbove;
    public TextView tvBelow;
    public TextView tvCancel;

    public BottomDialog(Context context) {
        super(context, R.style.gallavoDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom);
        tvAbove = (TextView) findViewById(R.id.tv_above);
        tvBelow = (TextView) findViewById(R.id.tv_below);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window win = getWindow();
        // MATCH_PARENT width stretches the sheet edge to edge, and WRAP_CONTENT lets its height
        // follow the layout.
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        win.setWindowAnimations(R.style.DialogFormBottom);
    }
}
