/*
 * Form for applying to open a settlement account. It takes the bank, holder, card number, licence
 * expiry and two merchant code and name pairs, and every one is required. On submit, allFilled
 * checks FIELDS, then the values are sent with the member number. Success tells the user the
 * application awaits review and returns RESULT_OK to the caller.
 */
package com.gallavo.horse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.response.GallavoResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;

/**
 * 开通民生结算
 */
public class MinShengBindActivity extends BaseActivity {
    /**
     * allFilled checks these ids in this order. Each must be an EditText with a hint, since the
     * first empty one's hint is shown.
     */
    private static final int[] FIELDS = {R.id.et_card_bank, R.id.et_card_holder, R.id.et_card_no,
            R.id.et_licence_valid_thru, R.id.et_alipay_bus_code, R.id.et_alipay_bus_name,
            R.id.et_wechat_bus_code, R.id.et_wechat_bus_name};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minsheng_bind);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("开通民生结算");
        findViewById(R.id.btn_left).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!allFilled(FIELDS)) {
                    return;
                }
                bind();
            }
        });
    }

    private void bind() {
        showDialog();
        // The builder's argument order differs from FIELDS: the first argument is the
        // et_alipay_bus_code text, not the bank. Swapping two of these arguments would send one
        // field's text under another field's name.
        GallavoHorseApp.getInstance().getMsgBuilder().buildMinshengBindMsg(text(R.id.et_alipay_bus_code),
                text(R.id.et_alipay_bus_name), text(R.id.et_card_bank), text(R.id.et_card_holder),
                text(R.id.et_card_no), text(R.id.et_licence_valid_thru), GallavoHorseApp.getInstance().getMemberNo(),
                text(R.id.et_wechat_bus_code), text(R.id.et_wechat_bus_name)).send(new GallavoHttpCallback() {
            @Override
            public void onFailure() {
                dismissDialog();
                GallavoHorseApp.showFailureTip();
            }

            @Override
            public void onSuccess(String response) {
                dismissDialog();
                // Parsed as the generic GallavoResponseMsg; only success and result_code_msg are
                // used.
                GallavoResponseMsg result = GallavoRspMsgGenerator.generateBindCMBCResponseMsg(response);
                if (result.success) {
                    GallavoHorseApp.showTip("提交成功,请等待审核");
                    // RESULT_OK tells the caller the application was accepted for review.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    GallavoHorseApp.showTip(result.result_code_msg);
                }
            }
        });
    }
}
