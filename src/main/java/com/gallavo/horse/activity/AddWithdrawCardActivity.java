/*
 * Collects a withdrawal bank card (number, holder and bank name) and submits it for review. The
 * holder field starts filled with the member's name. Nothing is sent until every field in FIELDS
 * has text. A successful reply tells the user to wait for review and returns RESULT_OK, so the
 * screen that opened this one can act on it.
 */
package com.gallavo.horse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.response.AddWithdrawCardResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;

/**
 * 添加结算银行卡
 */
public class AddWithdrawCardActivity extends BaseActivity {
    /**
     * allFilled checks these fields in this order, and the first empty one's hint becomes the
     * prompt, so this order decides which hint the user sees first.
     */
    private static final int[] FIELDS = {R.id.et_card_no, R.id.et_card_holder, R.id.et_bank_name};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_withdraw_card);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("添加银行卡");
        findViewById(R.id.btn_left).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((EditText) findViewById(R.id.et_card_holder)).setText(GallavoHorseApp.getInstance().getMemberName());
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!allFilled(FIELDS)) {
                    return;
                }
                addCard();
            }
        });
    }

    private void addCard() {
        showDialog();
        // Sends the card number, holder, member number and bank name, with the four trailing
        // parameters as empty strings. The loading dialog shown above is dismissed in both
        // callbacks before anything else happens.
        GallavoHorseApp.getInstance().getMsgBuilder().buildAddWithdrawCardMsg(text(R.id.et_card_no),
                text(R.id.et_card_holder), GallavoHorseApp.getInstance().getMemberNo(), text(R.id.et_bank_name),
                "", "", "", "").send(new GallavoHttpCallback() {
            @Override
            public void onFailure() {
                dismissDialog();
                GallavoHorseApp.showFailureTip();
            }

            @Override
            public void onSuccess(String response) {
                dismissDialog();
                AddWithdrawCardResponseMsg result = GallavoRspMsgGenerator.generateAddWithdrawCardResponseMsg(response);
                if (result.success) {
                    GallavoHorseApp.showTip("提交成功,请等待审核");
                    // RESULT_OK reaches the caller, for example BankCardActivity, which started
                    // this screen for a result.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    GallavoHorseApp.showTip(result.result_code_msg);
                }
            }
        });
    }
}
