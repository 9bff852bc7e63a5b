/*
 * Lets the user pick a coupon to send to one customer, taken from the Serializable "CUSTOMER"
 * intent extra. onCreate sets up the title bar and then loads MemberCouponFragment in send mode
 * for that customer's number. The title's 发送 button is exposed as a public field, and the public
 * sendCouponToCustomer method posts the send request. On success it opens
 * CouponSendSuccessActivity with the reply details and closes this screen.
 */
package com.gallavo.horse.activity.LinkeLai;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.Constants;
import com.gallavo.horse.R;
import com.gallavo.horse.activity.BaseActivity;
import com.gallavo.horse.beans.Customer;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.param.CouponSendToCustomerParam;
import com.gallavo.horse.comm.response.CouponSendResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;
import com.gallavo.horse.fragment.MemberCouponFragment;

/**
 * 优惠券发放
 */
public class CouponSendActivity extends BaseActivity {

    /**
     * Only the customer number is kept from the Customer extra; it is passed to the fragment as
     * CUSTOMER_NO.
     */
    private String customerNo;
    /**
     * Public so code outside this activity can reach the 发送 button. This class only sets its text
     * and visibility and gives it no click handler.
     */
    public TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_send);
        Customer customer = (Customer) getIntent().getSerializableExtra(
            "CUSTOMER");
        // A missing "CUSTOMER" extra makes customer null and this line throws.
        customerNo = customer.customerNo;
        initTitle();
        setFragment();
    }

    private void setFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MemberCouponFragment memberCouponFragment = new MemberCouponFragment();
        Bundle bundle = new Bundle();
        // The fragment is asked for all coupon types, with send mode on, for this customer.
        bundle.putInt("coupon_type", Constants.COUPON_ALL);
        bundle.putBoolean("coupon_send_mode", true);
        bundle.putString("CUSTOMER_NO", customerNo);
        memberCouponFragment.setArguments(bundle);
        // replace puts this fragment in place of anything already in the content container.
        transaction.replace(R.id.content, memberCouponFragment).commit();
    }

    private void initTitle() {
        View view = findViewById(R.id.coupon_send_title);
        ImageView imgBack = (ImageView) view.findViewById(R.id.btn_left);
        TextView memTitle = (TextView) view.findViewById(R.id.tv_title);
        tvRight = (TextView) view.findViewById(R.id.btn_right);
        imgBack.setVisibility(View.VISIBLE);
        memTitle.setText("选择优惠券");
        tvRight.setText("发送");
        tvRight.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends the chosen coupon with the given parameters, showing the progress dialog until either
     * callback runs. On a failed result the server message is shown and the user stays on this
     * screen to try again.
     */
    public void sendCouponToCustomer(CouponSendToCustomerParam couponSendToCustomerParam) {
        showDialog();
        GallavoHorseApp.getInstance().getMsgBuilder()
            .couponSendToCustomerMsg(couponSendToCustomerParam)
            .send(new GallavoHttpCallback() {
                @Override
                public void onFailure() {
                    dismissDialog();
                    GallavoHorseApp.showFailureTip();
                }

                @Override
                public void onSuccess(String s) {
                    dismissDialog();
                    CouponSendResponseMsg msg = GallavoRspMsgGenerator
                        .generateCounponSendToCustomerRspMsg(s);
                    if (msg.success) {
                        Bundle b = new Bundle();
                        b.putString("SendContent", msg.getSendContent());
                        b.putString("SendNumber", msg.getSendCustomerNum());
                        b.putString("SendTime", msg.getSendTime());
                        // IsSingleSend true tells the success screen this came from the
                        // one-customer flow.
                        b.putBoolean("IsSingleSend", true);
                        showActivity(CouponSendSuccessActivity.class, b);
                        // Finishing after starting the success screen means Back from it does not
                        // return to the coupon picker.
                        finish();
                    } else {
                        GallavoHorseApp.showTip(msg.result_code_msg);
                    }
                }
            });

    }
}
