/*
 * Displays one bill record, an AccountDetail passed in the intent under the key "QRCode", by
 * filling each view from its fields. initData must run before initView, because initView reads
 * orderInfo without a null check.
 */
package com.gallavo.horse.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavo.horse.R;
import com.gallavo.horse.beans.AccountDetail;
import com.gallavo.horse.utils.Utils;

import java.math.BigDecimal;

/**
 * 模块: 账单详情
 */
public class OrderDetailActivity extends BaseActivity {

    private AccountDetail orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initData();
        initView();
    }

    private void initData() {
        orderInfo = (AccountDetail) getIntent().getSerializableExtra("QRCode");
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("账单详情");
        ImageView btnLeft = (ImageView) findViewById(R.id.btn_left);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvQRCode = (TextView) findViewById(R.id.tv_qr_code);
        TextView tvAmount = (TextView) findViewById(R.id.tv_amount);
        TextView tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        ImageView ivOrderStatus = (ImageView) findViewById(R.id.iv_order_status);
        TextView tvPayType = (TextView) findViewById(R.id.tv_pay_type);
        TextView tvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        TextView tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        LinearLayout llMemo = (LinearLayout) findViewById(R.id.ll_memo);
        TextView tvMemo = (TextView) findViewById(R.id.tv_order_memo);
        // The QR code name, when present, is shown in parentheses after the number; for example
        // number "A01" with name "Desk" gives "A01(Desk)".
        String qrcode = orderInfo.qr_code_no;
        if (!TextUtils.isEmpty(orderInfo.qr_code_name)) {
            qrcode += "(" + orderInfo.qr_code_name + ")";
        }
        tvQRCode.setText(qrcode);
        // The amount arrives as text and is parsed into a BigDecimal, so it must hold a plain
        // decimal number.
        tvAmount.setText(Utils.formatMoney(new BigDecimal(orderInfo.amount)));
        tvOrderStatus.setText(orderInfo.status_name);
        // Statuses "1" and "4" show the waiting icon and "2" and "3" the success icon; any other
        // status keeps the layout's default image.
        switch (orderInfo.status) {
            case "1":
                ivOrderStatus.setImageResource(R.mipmap.ic_wait);
                break;
            case "2":
            case "3":
                ivOrderStatus.setImageResource(R.mipmap.ic_success);
                break;
            case "4":
                ivOrderStatus.setImageResource(R.mipmap.ic_wait);
                break;
        }
        tvPayType.setText(orderInfo.biz_type_name);
        tvOrderNo.setText(orderInfo.trade_no);

        // gmt_time is parsed as a long number and passed to Utils.getTime for display.
        tvOrderTime.setText(Utils.getTime(Long.parseLong(orderInfo.gmt_time)));
        TextView tvDealType = (TextView) findViewById(R.id.tv_deal_type);
        tvDealType.setText(orderInfo.tradeTypeName);
        if (TextUtils.isEmpty(orderInfo.memo)) {
            // INVISIBLE, unlike GONE, keeps the memo row's space in the layout when there is no
            // memo.
            llMemo.setVisibility(View.INVISIBLE);
        } else {
            tvMemo.setText(orderInfo.memo);
        }
    }
}
