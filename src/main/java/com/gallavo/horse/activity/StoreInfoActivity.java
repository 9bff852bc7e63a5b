/*
 * Shows one store's name and number, taken from the launching intent, and lets the user set that
 * store's clerk login and password. The submit listener checks the login, the password length and
 * the repeated password in that order, and shows a tip at the first failure. Only when all three
 * pass does setStoreInfo send the store number, login and password. The progress dialog stays up
 * until either callback runs. The screen closes only on a successful reply.
 */
package com.gallavo.horse.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.response.GallavoResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;

/**
 * 门店管理: 门店信息和店员登录账号、密码
 */
public class StoreInfoActivity extends BaseActivity {
    private EditText etLoginId;
    private EditText etPwd;
    private EditText etRePwd;
    /**
     * Read from the STORE_ID extra and sent with the save request.
     */
    private String storeNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_info);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("门店管理");
        findViewById(R.id.btn_left).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        storeNo = getIntent().getStringExtra("STORE_ID");
        ((TextView) findViewById(R.id.tv_store_name)).setText(getIntent().getStringExtra("TITLE"));
        ((TextView) findViewById(R.id.tv_store_no)).setText(storeNo);
        etLoginId = (EditText) findViewById(R.id.et_store_login_id);
        // Pre-fills the current clerk login from the store_licence extra.
        etLoginId.setText(getIntent().getStringExtra("store_licence"));
        etPwd = (EditText) findViewById(R.id.et_store_pwd);
        etRePwd = (EditText) findViewById(R.id.et_store_re_pwd);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the login is trimmed; the password is checked and sent exactly as typed,
                // spaces included.
                String loginId = etLoginId.getText().toString().trim();
                String pwd = etPwd.getText().toString();
                if (TextUtils.isEmpty(loginId)) {
                    GallavoHorseApp.showTip("请输入店员账号");
                } else if (pwd.length() < 6 || pwd.length() > 15) {
                    GallavoHorseApp.showTip("请输入6-15位密码");
                } else if (!pwd.equals(etRePwd.getText().toString())) {
                    GallavoHorseApp.showTip("两次输入的密码不一致");
                } else {
                    setStoreInfo(loginId, pwd);
                }
            }
        });
    }

    private void setStoreInfo(String loginId, String pwd) {
        // Dismissed in both onFailure and onSuccess, so it never stays up after the reply.
        showDialog();
        GallavoHorseApp.getInstance().getMsgBuilder().buildSetStoreInfoMsg(loginId, storeNo, pwd).send(new GallavoHttpCallback() {
            @Override
            public void onFailure() {
                dismissDialog();
                GallavoHorseApp.showFailureTip();
            }

            @Override
            public void onSuccess(String response) {
                dismissDialog();
                // On failure the server's message is shown and the screen stays open, so the user
                // can edit and resubmit.
                GallavoResponseMsg result = GallavoRspMsgGenerator.generateSetStoreInfoResponseMsg(response);
                if (result.success) {
                    GallavoHorseApp.showTip("设置成功");
                    finish();
                } else {
                    GallavoHorseApp.showTip(result.result_code_msg);
                }
            }
        });
    }
}
