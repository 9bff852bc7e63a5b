/*
 * Menu screen for member-level discounts that opens MemberConsumeSaleActivity in one of two modes.
 * Both rows launch the same activity and differ only in the integer sent under sale_type: 1 from
 * the consume row and 2 from the charge row. The back arrow in the title bar closes this screen.
 */
package com.gallavo.horse.activity.LinkeLai;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallavo.horse.R;
import com.gallavo.horse.activity.BaseActivity;

/**
 * 会员等级优惠管理
 */
public class MemberSaleActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_sale);
        initTitle();
        initView();
    }

    private void initTitle() {
        View view = findViewById(R.id.member_sale_title);
        ImageView imgBack = (ImageView) view.findViewById(R.id.btn_left);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        imgBack.setVisibility(View.VISIBLE);
        // "会员等级优惠管理"
        tvTitle.setText("会员等级优惠管理");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemberSaleActivity.this.finish();
            }
        });
    }

    private void initView() {
        // The sale_type extra is the only value this screen passes to tell the opened screen which
        // discount it manages, and each click builds a new Bundle.
        RelativeLayout rlConsumeSale = (RelativeLayout) findViewById(R.id.rl_consume_sale);
        RelativeLayout rlChargeSale = (RelativeLayout) findViewById(R.id.rl_charge_sale);
        rlConsumeSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("sale_type", 1);
                MemberSaleActivity.this.showActivity(MemberConsumeSaleActivity.class, bundle);
            }
        });
        rlChargeSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("sale_type", 2);
                MemberSaleActivity.this.showActivity(MemberConsumeSaleActivity.class, bundle);
            }
        });
    }
}
