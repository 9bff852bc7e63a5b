/*
 * Shows one member's profile. It starts from the Customer passed as the "CUSTOMER" extra and then
 * replaces it with the detail fetched from the server by customer number. Only the customer number
 * is shown before the reply arrives; showInfo fills in the rest. Later taps pass on the refreshed
 * object: the coupon row sends its number to MemberCouponActivity, while the stored-value row and
 * the more menu pass the whole Customer. onResume queries again when the app-wide single-send flag
 * has been set.
 */
package com.gallavo.horse.activity.LinkeLai;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.activity.BaseActivity;
import com.gallavo.horse.beans.Customer;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.response.QueryCustomerDetailResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;
import com.gallavo.horse.dialog.BottomDialog;
import com.gallavo.horse.utils.GlideCircleTransform;

/**
 * 会员详情的界面
 *
 */
public class MemberDetailActivity extends BaseActivity implements View.OnClickListener {

    private Customer customer;
    private BottomDialog moreDialog;
    /**
     * Shared by both more-menu actions. showMoreDialog rebuilds it on each call, so it always
     * carries the current customer.
     */
    private Bundle bundle;

    private TextView tvName;
    private TextView tvPhone;
    private TextView tvNickName;
    private TextView tvLevel;
    private TextView tvGrowValue;
    private TextView tvCouponsNum;
    private TextView tvAccount;

    private TextView tvCustomerNo;
    private TextView tvSource;
    private TextView tvAscription;
    private TextView tvBirthday;
    private TextView tvAddress;
    private ImageView detailHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_detail);
        initTitle();
        initInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag before querying, so each time the flag is set the detail reloads once
        // rather than on every resume.
        if (GallavoHorseApp.getInstance().isSingleSendSuccess()) {
            GallavoHorseApp.getInstance().setSingleSendSuccess(false);
            queryCustomerDetail();
        }
    }

    private void initTitle() {
        View view = findViewById(R.id.member_detail_title);
        ImageView imgBack = (ImageView) view.findViewById(R.id.btn_left);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvMore = (TextView) view.findViewById(R.id.btn_right);
        imgBack.setVisibility(View.VISIBLE);
        tvTitle.setText("会员详情");
        tvMore.setText("更多");
        tvMore.setVisibility(View.VISIBLE);

        imgBack.setOnClickListener(this);
        tvMore.setOnClickListener(this);
    }

    private void initInfo() {
        // Must be a Customer with a customerNo, because customerNo is read right below and again
        // in queryCustomerDetail.
        customer = (Customer) getIntent().getSerializableExtra("CUSTOMER");
        tvName = (TextView) findViewById(R.id.tv_detail_name);
        tvPhone = (TextView) findViewById(R.id.tv_detail_mobile);
        tvNickName = (TextView) findViewById(R.id.tv_detail_nickname);
        tvGrowValue = (TextView) findViewById(R.id.tv_grow_value);
        tvCouponsNum = (TextView) findViewById(R.id.tv_coupons_number);
        tvAccount = (TextView) findViewById(R.id.tv_stored_value);
        tvLevel = (TextView) findViewById(R.id.tv_detail_member_level);
        tvCustomerNo = (TextView) findViewById(R.id.tv_detail_member_no);
        tvSource = (TextView) findViewById(R.id.tv_detail_member_source);
        tvAscription = (TextView) findViewById(R.id.tv_detail_member_ascription);
        tvBirthday = (TextView) findViewById(R.id.tv_detail_member_birthday);
        tvAddress = (TextView) findViewById(R.id.tv_detail_member_address);

        findViewById(R.id.ll_coupon).setOnClickListener(this);
        findViewById(R.id.ll_stored_value).setOnClickListener(this);

        // Set before the query so the number is visible while the rest loads.
        tvCustomerNo.setText(customer.customerNo);
        detailHead = (ImageView) findViewById(R.id.detail_head);

        // Runs after every view is found, because showInfo writes to all of them when the reply
        // arrives.
        queryCustomerDetail();
    }

    private void queryCustomerDetail() {
        showDialog();
        GallavoHorseApp.getInstance().getMsgBuilder()
                .buildQueryCustomerDetailMsg(customer.customerNo)
                .send(new GallavoHttpCallback() {
                    @Override
                    public void onFailure() {
                        dismissDialog();
                        GallavoHorseApp.showFailureTip();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Logs the raw response under the tag queryCustomerDetail before it is
                        // parsed.
                        Log.d("queryCustomerDetail", s);
                        dismissDialog();
                        QueryCustomerDetailResponseMsg msg = GallavoRspMsgGenerator.generateQueryCustomerDetailResponseMsg(s);
                        if (msg.success) {
                            // A successful reply without detail keeps the old customer and leaves
                            // the screen unchanged.
                            if (msg.customerDetailsModelJson != null) {
                                // Replacing the field makes the coupon row, the stored-value row
                                // and the more menu pass the server's version instead of the
                                // intent's.
                                customer = msg.customerDetailsModelJson;
                                showInfo();
                            }
                        } else {
                            GallavoHorseApp.showTip(msg.result_code_msg);
                        }
                    }
                });

    }

    private void showInfo() {
        tvName.setText(customer.customerName);
        tvPhone.setText(customer.phone);
        tvNickName.setText(customer.nickName);
        tvGrowValue.setText(customer.vipGrowthValue);
        tvCouponsNum.setText(customer.couponNum);
        tvAccount.setText(customer.vipBalance);
        tvLevel.setText(customer.vipLevelName);
        tvCustomerNo.setText(customer.customerNo);
        tvSource.setText(customer.channelName);
        tvAscription.setText(customer.storeName);
        tvBirthday.setText(customer.birthday);
        tvAddress.setText(customer.address);

        // The avatar is loaded and cropped to a circle only when an image URL is present;
        // otherwise the layout's image stays.
        if (!TextUtils.isEmpty(customer.headImage)) {
            Glide.with(this).load(customer.headImage).bitmapTransform(new GlideCircleTransform(this)).into(detailHead);
        }
    }

    private void showMoreDialog() {
        // The customer is captured at the moment the menu opens, and both menu actions reuse it.
        bundle = new Bundle();
        bundle.putSerializable("CUSTOMER", customer);
        moreDialog = new BottomDialog(this);
        moreDialog.show();
        moreDialog.tvAbove.setText("发送优惠券");
        moreDialog.tvBelow.setText("消费记录");
        moreDialog.tvAbove.setTextColor(getResources().getColor(R.color.blue));
        moreDialog.tvBelow.setTextColor(getResources().getColor(R.color.blue));
        moreDialog.tvCancel.setTextColor(getResources().getColor(R.color.blue));
        moreDialog.tvAbove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivity(CouponSendActivity.class, bundle);
                moreDialog.dismiss();
            }
        });

        moreDialog.tvBelow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the consumption records without the CONSUMPTION flag that the stored-value
                // row sets to false.
                showActivity(ConsumptionRecordActivity.class, bundle);
                moreDialog.dismiss();
            }
        });
        moreDialog.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // This local bundle shadows the field, and each click builds a fresh one.
        Bundle bundle = new Bundle();
        // One handler serves the back arrow, the more button, the coupon row and the stored-value
        // row, told apart by view id.
        switch (v.getId()) {
            case R.id.ll_coupon:
                bundle.putString("CUSTOMER_NO", customer.customerNo);
                showActivity(MemberCouponActivity.class, bundle);
                break;
            case R.id.ll_stored_value:
                bundle.putSerializable("CUSTOMER", customer);
                bundle.putBoolean("CONSUMPTION", false);
                showActivity(ConsumptionRecordActivity.class, bundle);
                break;
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                showMoreDialog();
                break;
        }
    }
}
