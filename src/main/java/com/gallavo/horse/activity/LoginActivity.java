/*
 * Launch screen that either skips login or runs the merchant or clerk login form. With a saved
 * access token and no OTHER_ACCOUNT extra, it forwards to the gesture unlock if a gesture password
 * is stored, else to home, and finishes without setting a layout. Otherwise the form validates its
 * fields, sends the login and, on success, saves the mode under LOGIN_CLERK, stores the login info
 * and opens home. MonthAccountActivity later reads LOGIN_CLERK to decide whether to send a store
 * number.
 */
package com.gallavo.horse.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallavo.horse.Constants;
import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.response.LoginResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;
import com.gallavo.horse.utils.SharedPreferencesUtils;
import com.gallavo.horse.utils.Utils;
import com.igexin.sdk.PushManager;

/**
 * Launcher. With a saved access token it goes straight on (to the gesture unlock when a gesture is
 * set, else home), unless OTHER_ACCOUNT (the gesture screen's 其他账号登录) asks for the form. The
 * form logs in a merchant, or in clerk (店员) mode, which adds the store's login id, a clerk.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle, tvMode;
    private EditText edtPhone, edtStoreId, edtPassword;
    /**
     * The current form mode, flipped by the title-bar button; false means merchant login.
     */
    private boolean isClerk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The push SDK is initialised on every launch, before the redirect check, so it runs
        // whether or not the form is shown.
        PushManager.getInstance().initialize(getApplicationContext());
        // OTHER_ACCOUNT forces the form even when a token is saved.
        if (!TextUtils.isEmpty(GallavoHorseApp.getInstance().getAccessToken())
                && !getIntent().getBooleanExtra("OTHER_ACCOUNT", false)) {
            if (!TextUtils.isEmpty(SharedPreferencesUtils.getSharedPreString("GESTURE_PWD"))) {
                Bundle bundle = new Bundle();
                bundle.putInt(Constants.TYPE, Constants.GESTURE_LOGIN);
                showActivity(GesturePasswordActivity.class, bundle);
            } else {
                showActivity(HomeActivity.class, null);
            }
            // On this path no layout is set and setupView never runs, so the view fields stay
            // null.
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        setupView();
    }

    private void setupView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("商户登录");
        tvMode = (TextView) findViewById(R.id.btn_right);
        tvMode.setText("店员登录");
        tvMode.setVisibility(View.VISIBLE);
        edtPhone = (EditText) findViewById(R.id.edtPhone);
        edtStoreId = (EditText) findViewById(R.id.edtStoreId);
        edtPassword = (EditText) findViewById(R.id.edtPassword);

        tvMode.setOnClickListener(this);
        findViewById(R.id.ll_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
    }

    private void login(String phone, String pwd, String storeId) {
        // Captured when the request starts, so the reply is parsed and saved in the mode it was
        // sent in, even if the user flips the mode while waiting.
        final boolean clerk = isClerk;
        showDialog();
        GallavoHorseApp.getInstance().getMsgBuilder().buildLoginMsg(phone, pwd, storeId).send(new GallavoHttpCallback() {
            @Override
            public void onSuccess(String response) {
                dismissDialog();
                // Clerk replies go through the store-login parser and merchant replies through the
                // plain one. Both produce a LoginResponseMsg.
                LoginResponseMsg result = clerk ? GallavoRspMsgGenerator.generateStoreLoginResponseMsg(response)
                        : GallavoRspMsgGenerator.generateLoginRspMsg(response);
                if (result.success) {
                    // The mode is saved alongside the login info, so later screens know which kind
                    // of login produced the stored data.
                    SharedPreferencesUtils.setSharedPreBoolean("LOGIN_CLERK", clerk);
                    GallavoHorseApp.getInstance().setLoginInfo(result);
                    showActivity(HomeActivity.class, null);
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
            case R.id.btn_right:
                // One tap from merchant mode sets the title to 店员登录, the button to 商户登录 and shows
                // the store id field. A second tap reverses all three.
                isClerk = !isClerk;
                tvTitle.setText(isClerk ? "店员登录" : "商户登录");
                tvMode.setText(isClerk ? "商户登录" : "店员登录");
                edtStoreId.setVisibility(isClerk ? View.VISIBLE : View.GONE);
                break;
            case R.id.ll_login:
                String phone = edtPhone.getText().toString();
                // Merchant logins send an empty store id, so text typed before switching back to
                // merchant mode is not sent.
                String storeId = isClerk ? edtStoreId.getText().toString() : "";
                String pwd = edtPassword.getText().toString();
                // Checks run in order: phone present, phone format, store id (clerk only),
                // password present. The first failure shows its tip and nothing is sent. Unlike
                // BaseActivity.text, these values are not trimmed.
                if (phone.length() == 0) {
                    GallavoHorseApp.showTip(getString(R.string.input_phone));
                    return;
                }
                if (!Utils.telCheck(phone)) {
                    GallavoHorseApp.showTip(getString(R.string.error_phone));
                    return;
                }
                if (isClerk && storeId.length() == 0) {
                    GallavoHorseApp.showTip("请输入门店登录账号");
                    return;
                }
                if (pwd.length() == 0) {
                    GallavoHorseApp.showTip(getString(R.string.input_pwd));
                    return;
                }
                login(phone, pwd, storeId);
                break;
            case R.id.tv_register:
                showActivity(RegisterActivity.class, null);
                break;
            case R.id.tv_forget:
                showActivity(ForgetPwdActivity.class, null);
                break;
        }
    }
}
