/*
 * A centered modal dialog for typing an SMS code. Its "get code" button stays disabled while a
 * one-second countdown shows the seconds left, and is enabled again when the count reaches zero.
 * The countdown starts in onCreate and again on each refreshTimer call. The confirm button and the
 * code field are public for the caller to wire; cancel only dismisses.
 */
package com.gallavo.horse.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;

public class InputSmsCodeDialog extends Dialog {
    public EditText etInputSMSCode;
    public TextView tvConfirm;
    public TextView tvGetSMSCode;
    private MyCount mc;

    public InputSmsCodeDialog(Context context) {
        super(context, R.style.gallavoDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_sms_code);
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        etInputSMSCode = (EditText) findViewById(R.id.et_input_sms_code);
        etInputSMSCode.requestFocus();
        tvGetSMSCode = (TextView) findViewById(R.id.btn_get_sms_code);
        tvGetSMSCode.setEnabled(false);
        // Back presses and outside touches no longer dismiss, so the dialog closes through
        // tv_cancel or the caller.
        setCancelable(false);
        mc = new MyCount(60 * 1000 + 1000, 1000);
        mc.start();

        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = GallavoHorseApp.getInstance().screenWidth - 200;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        win.setWindowAnimations(R.style.DialogFormBottom);
    }

    /**
     * Relies on tvGetSMSCode, which initView sets during onCreate, so call it only after the
     * dialog has been shown.
     */
    public void refreshTimer(){
        mc = new MyCount(60 * 1000 + 1000, 1000);
        mc.start();
        tvGetSMSCode.setEnabled(false);
    }

    class MyCount extends CountDownTimer {
        long sTime = 0;
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The count shown is two below the whole seconds left: with 10500 ms left it shows 8.
            // At 2000–2999 ms left it reaches 0, so the timer is cancelled and the button enabled
            // before onFinish, which does nothing.
            sTime = millisUntilFinished / 1000 - 2;
            if (sTime >= 0) {
                tvGetSMSCode.setText("  " + sTime + "  秒  ");
                if (mc != null && sTime == 0) {
                    mc.cancel();
                    tvGetSMSCode.setEnabled(true);
                    tvGetSMSCode.setText("获取验证码");
                }
            }
        }
    }
}
