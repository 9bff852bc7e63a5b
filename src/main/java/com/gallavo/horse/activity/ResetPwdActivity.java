/*
 * Second step of password recovery: the user types a new password twice, and it is sent with the
 * CODE and PHONE extras from the screen that started this one. Validation runs when the reset
 * button is tapped. On success, every live ForgetPwdActivity is closed through BaseActivity's
 * registry and this screen finishes too.
 */
package com.gallavo.horse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.response.GallavoResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;

/**
 * Forgot password, step 2: the new password twice, sent with the verified CODE and PHONE from
 * ForgetPwdActivity; on success both screens close and the login screen shows again.
 */
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText edtPassword, edtRePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        ImageView btnBack = (ImageView) findViewById(R.id.btn_left);
        btnBack.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("重置密码");
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        edtRePassword = (EditText) findViewById(R.id.edtRePassword);
        btnBack.setOnClickListener(this);
        findViewById(R.id.ll_reset).setOnClickListener(this);
    }

    private void resetPwd(String pwd) {
        showDialog();
        // CODE and PHONE are read from the starting intent at send time. If either is missing,
        // getStringExtra gives null and that null is passed on.
        GallavoHorseApp.getInstance().getMsgBuilder().buildResetPwdMsg(getIntent().getStringExtra("CODE"),
                getIntent().getStringExtra("PHONE"), pwd).send(new GallavoHttpCallback() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();
                GallavoResponseMsg result = GallavoRspMsgGenerator.generateResetPwdResponseMsg(s);
                if (result.success) {
                    GallavoHorseApp.showTip("密码重置成功,请重新登录");
                    // closeActivity matches the full class name from getName(). The earlier screen
                    // is found only because it registered itself in BaseActivity.onCreate.
                    closeActivity(ForgetPwdActivity.class.getName());
                    finish();
                } else {
                    GallavoHorseApp.showTip(result.result_code_msg);
                }
            }

            @Override
            public void onFailure() {
                dismissDialog();
                GallavoHorseApp.showFailureTip();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.ll_reset:
                String pwd = edtPassword.getText().toString();
                String repwd = edtRePassword.getText().toString();
                // Checks run in order: password present, length from 6 to 15 inclusive,
                // confirmation present, both equal. For example, a 5-character password stops at
                // the length tip even when the confirmation matches. Input is not trimmed, so
                // spaces count toward the length.
                if (pwd.length() == 0) {
                    GallavoHorseApp.showTip(getString(R.string.input_pwd));
                    return;
                }
                if (pwd.length() < 6 || pwd.length() > 15) {
                    GallavoHorseApp.showTip(getString(R.string.register_tip));
                    return;
                }
                if (repwd.length() == 0) {
                    GallavoHorseApp.showTip(getString(R.string.input_re_pwd));
                    return;
                }
                // An exact comparison, so case and spaces must match too.
                if (!pwd.equals(repwd)) {
                    GallavoHorseApp.showTip(getString(R.string.error_re_pwd));
                    return;
                }
                resetPwd(pwd);
                break;
        }
    }
}
