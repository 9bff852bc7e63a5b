/*
 * Runs the first half of a password reset: it asks the server to send a verification code to a
 * phone number, then checks the code the user types and, on success, opens ResetPwdActivity with
 * both values. Taps reach onClick, which validates the input and calls getForgetPwdCode or
 * checkCode, and each request shows a dialog that its callback closes. A successful code request
 * starts a Timer whose background task posts one FRESH_SECOND message per second to iHandler. The
 * handler swaps the get-code button for a seconds counter until the count reaches zero.
 */
package com.gallavo.horse.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.response.GallavoResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;
import com.gallavo.horse.utils.LogUtils;
import com.gallavo.horse.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message what value for one countdown tick, and the only case iHandler acts on.
     */
    private static final int FRESH_SECOND = 1;
    private TextView tvGetYzm;
    /**
     * Countdown value, decremented only on the Timer's thread; starting at 61 means the first
     * tick, which runs at once, shows 60.
     */
    private int second = 61;
    private TextView tvSecond;
    private Handler iHandler;
    private boolean isOver = true;
    /**
     * The last values read from the input fields on a tap; the requests and the bundle for
     * ResetPwdActivity read them from here.
     */
    private String phone = "";
    private String yzm = "";
    private EditText edtPhone;
    private EditText edtYzm;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        setupView();
        addMessageHandler();
    }

    private void setupView() {
        ImageView btnBack = (ImageView) findViewById(R.id.btn_left);
        btnBack.setVisibility(View.VISIBLE);
        TextView title = ((TextView) findViewById(R.id.tv_title));
        title.setText(R.string.forget_pwd);

        edtPhone = (EditText) findViewById(R.id.edtPhone);
        edtYzm = (EditText) findViewById(R.id.edtYzm);
        tvGetYzm = (TextView) findViewById(R.id.tvGetYzm);
        tvSecond = (TextView) findViewById(R.id.tvSecond);

        btnBack.setOnClickListener(this);
        tvGetYzm.setOnClickListener(this);
        findViewById(R.id.llNext).setOnClickListener(this);
    }

    private void getForgetPwdCode() {
        showDialog();
        GallavoHorseApp.getInstance().getMsgBuilder().buildGetForgetPwdCodeMsg(phone).send(new GallavoHttpCallback() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();
                isOver = true;
                LogUtils.i(TAG, s);
                GallavoResponseMsg result = GallavoRspMsgGenerator.generateGetForgetCodeResponseMsg(s);
                // On an unsuccessful reply the server's result_code_msg is shown and no countdown
                // starts.
                if(!result.success){
                    GallavoHorseApp.showTip(result.result_code_msg);
                }else {
                    initTimer();
                }
            }

            @Override
            public void onFailure() {
                GallavoHorseApp.showFailureTip();
                dismissDialog();
                isOver = true;
            }
        });
    }

    private void checkCode(){
        showDialog();
        GallavoHorseApp.getInstance().getMsgBuilder().buildCheckForgetCode(yzm, phone).send(new GallavoHttpCallback() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();
                Log.i(TAG,s);
                GallavoResponseMsg msg = GallavoRspMsgGenerator.generateCheckForgetCodeResponseMsg(s);
                // Only a successful check opens ResetPwdActivity, handing on the typed code and
                // phone under the keys CODE and PHONE; otherwise the server's message is shown and
                // the user stays on this screen.
                if(msg.success){
                    Bundle aBundle = new Bundle();
                    aBundle.putString("CODE", yzm);
                    aBundle.putString("PHONE", phone);
                    showActivity(ResetPwdActivity.class, aBundle);
                }else{
                    GallavoHorseApp.showTip(msg.result_code_msg);
                }
            }

            @Override
            public void onFailure() {
                GallavoHorseApp.showFailureTip();
                dismissDialog();
            }
        });
    }

    private void addMessageHandler() {
        // Built in onCreate on the main thread, so this Handler uses the main looper and
        // handleMessage may touch views even though the Timer posts from a background thread.
        iHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case FRESH_SECOND:
                        // This local shadows the field and holds the value copied into arg1 when
                        // the tick was posted.
                        int second = msg.arg1;
                        // 开始倒计时
                        if (tvGetYzm.isEnabled()) {
                            // Only the first tick finds the button enabled, so the swap from
                            // button to counter happens once per countdown.
                            tvGetYzm.setEnabled(false);
                            tvGetYzm.setVisibility(View.GONE);
                            tvSecond.setVisibility(View.VISIBLE);
                        }
                        if (second > 0) {
                            tvSecond.setText(getString(R.string.register_code_time, second));
                        } else {
                            // A tick of 0 ends the countdown: the get-code button returns and the
                            // counter hides.
                            tvGetYzm.setEnabled(true);
                            tvGetYzm.setVisibility(View.VISIBLE);
                            tvSecond.setVisibility(View.GONE);
                        }
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well; a plain
                // Handler does nothing there.
                return false;
            }
        });
    }

    private void initTimer() {
        // 每秒发送一次倒计时消息，倒计时结束后停止并重置秒数
        timer = new Timer();
        // With delay 0 and period 1000 ms the ticks 60, 59, ..., 1, 0 go out one per second, the
        // last about 60 seconds after the first.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                second--;
                Message msg = new Message();
                msg.arg1 = second;
                msg.what = FRESH_SECOND;
                iHandler.sendMessage(msg);
                // After posting 0 the timer stops itself and second goes back to 61, so a later
                // code request counts down from 60 again.
                if (second <= 0) {
                    timer.cancel();
                    second = 61;
                }
            }
        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 离开页面时停止倒计时
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.tvGetYzm:
                // The get-code tap checks for an empty phone first, then Utils.telCheck, before
                // any request is sent.
                phone = edtPhone.getText().toString();
                if(phone.length() == 0){
                    GallavoHorseApp.showTip(getString(R.string.input_phone));
                    return;
                }
                if(!Utils.telCheck(phone)){
                    GallavoHorseApp.showTip(getString(R.string.error_phone));
                    return;
                }
                if(isOver){
                    getForgetPwdCode();
                }
                break;
            case R.id.llNext:
                phone = edtPhone.getText().toString();
                yzm = edtYzm.getText().toString();
                if(phone.length() == 0){
                    GallavoHorseApp.showTip(getString(R.string.input_phone));
                    return;
                }
                // The Next tap checks the phone only by its length of 11 characters.
                if(phone.length() != 11){
                    GallavoHorseApp.showTip(getString(R.string.error_phone));
                    return;
                }
                if (yzm.trim().length() == 0) {
                    GallavoHorseApp.showTip(getString(R.string.input_code));
                    return;
                }
                // Length is judged on the trimmed text, so " 123 " trims to 3 and is rejected;
                // checkCode sends yzm as typed, untrimmed.
                if (yzm.trim().length() < 4) {
                    GallavoHorseApp.showTip("请输入有效的验证码");
                    return;
                }
                checkCode();
                break;
        }
    }
}
