/*
 * Builds a request that sends the coupons named in couponIds to the single customer given by
 * customerNo, both taken from a CouponSendToCustomerParam.
 */
package com.gallavo.horse.comm.msg;

import com.gallavo.horse.comm.GallavoMsg;
import com.gallavo.horse.comm.param.CouponSendToCustomerParam;

import okhttp3.OkHttpClient;

public class CouponSendToCustomerMsg extends GallavoMsg {


    public CouponSendToCustomerMsg(OkHttpClient client, CouponSendToCustomerParam param) {
        super(client);
        params.put("method", "cn.gallavo.gallavo.coupon.SendCouponsToCustomer");
        params.put("couponIds", param.getCouponIds());
        params.put("customerNo", param.getCustomerNo());
    }
}
