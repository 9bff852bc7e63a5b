/*
 * Shows the settlement card passed in under the "cardInfo" extra: the number masked, its status
 * and the bank. The user can replace the card through AddWithdrawCardActivity. A successful
 * replacement is passed back as RESULT_OK and closes this screen too, so the settlement page
 * behind it can refresh.
 */
package com.gallavo.horse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.beans.CardInfo;

/**
 * 结算银行卡
 */
public class BankCardActivity extends BaseActivity {
    /**
     * Request code that identifies the AddWithdrawCardActivity result in onActivityResult.
     */
    private final static int CHANGE_CARD = 1239;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("结算银行卡");
        findViewById(R.id.btn_left).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The caller must put a CardInfo under "cardInfo". It is read once here, and nothing
        // refreshes it while this screen is open.
        CardInfo cardInfo = (CardInfo) getIntent().getSerializableExtra("cardInfo");
        // The number is shown as its first six digits, six asterisks and its last four, so
        // "6222021234567890" becomes "622202******7890". The statue value indexes the labels: 1 to
        // 4 give 未开通, 审核中, 认证失败 and 已开通, and 0 gives an empty label.
        String cardNo = cardInfo.cardNo;
        ((TextView) findViewById(R.id.tv_card_no)).setText(cardNo.substring(0, 6) + "******" + cardNo.substring(cardNo.length() - 4));
        ((TextView) findViewById(R.id.tv_card_status)).setText(new String[]{"", "未开通", "审核中", "认证失败", "已开通"}[cardInfo.statue]);
        ((TextView) findViewById(R.id.tv_bank_name)).setText(GallavoHorseApp.getInstance().getBankCardInfo());
        findViewById(R.id.tv_change_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed, because AddWithdrawCardActivity fills in the holder
                // itself.
                showActivityForResult(AddWithdrawCardActivity.class, null, CHANGE_CARD);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //换卡成功, 结算方式页面刷新
        if (requestCode == CHANGE_CARD && resultCode == RESULT_OK) {
            // Only RESULT_OK for CHANGE_CARD closes this screen. If card entry is cancelled, the
            // screen stays open showing the old card.
            setResult(RESULT_OK);
            finish();
        }
    }
}
