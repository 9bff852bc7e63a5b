/*
 * Shows the outcome of a coupon send. onCreate copies the content, recipient count and time from
 * the launching intent's extras into fields, then initTitle wires the back and done buttons, and
 * initView puts the stored strings into text views. The extras must be read before initView runs,
 * because it only displays the fields. Pressing done after a single send sets a flag on the
 * application instance before closing; back closes without setting it.
 */
package com.gallavo.horse.activity.LinkeLai;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.activity.BaseActivity;

public class CouponSendSuccessActivity extends BaseActivity {

    private String sendContent;
    private String sendNumber;
    private String sendTime;
    private boolean isSingleSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_send_success);
        // The launching intent must carry extras. MemberActivity supplies SendContent, SendNumber
        // and SendTime but not IsSingleSend, so sends from there fall back to false.
        Bundle bundle = getIntent().getExtras();
        sendContent = bundle.getString("SendContent");
        sendNumber = bundle.getString("SendNumber");
        sendTime = bundle.getString("SendTime");
        isSingleSend = bundle.getBoolean("IsSingleSend", false);
        initTitle();
        initView();
    }

    private void initTitle() {
        View view = findViewById(R.id.coupon_success_title);
        final ImageView imgBack = (ImageView) view.findViewById(R.id.btn_left);
        TextView memTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvRight = (TextView) view.findViewById(R.id.btn_right);
        imgBack.setVisibility(View.VISIBLE);

        memTitle.setText("结果详情");
        tvRight.setText("完成");
        tvRight.setVisibility(View.VISIBLE);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the done button records a single-send success; leaving through back never
                // sets the flag.
                if (isSingleSend) {
                    GallavoHorseApp.getInstance().setSingleSendSuccess(true);
                }
                finish();
            }
        });
    }

    private void initView() {
        TextView tvSendContent = (TextView) findViewById(R.id.tv_send_content);
        TextView tvSendNumber = (TextView) findViewById(R.id.tv_send_number);
        TextView tvSendTime = (TextView) findViewById(R.id.tv_send_time);

        // The count arrives as a string and gets the 人 unit appended, so a SendNumber of "12"
        // displays as 12人.
        tvSendNumber.setText(sendNumber + "人");
        tvSendContent.setText(sendContent);
        tvSendTime.setText(sendTime);
    }
}
