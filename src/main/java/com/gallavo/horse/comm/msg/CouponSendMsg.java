/*
 * Builds a request that sends one coupon, named by its id and card serial number, to the customers
 * given in the param's customerNos value.
 */
package com.gallavo.horse.comm.msg;

import com.gallavo.horse.comm.GallavoMsg;
import com.gallavo.horse.comm.param.CouponSendParam;

import okhttp3.OkHttpClient;

public class CouponSendMsg extends GallavoMsg {


    public CouponSendMsg(OkHttpClient client, CouponSendParam param) {
        super(client);
        params.put("method", "cn.gallavo.gallavo.coupon.sendCoupon");
        params.put("cardSerialNo", param.getCardSerialNo());
        params.put("couponId", param.getCouponId());
        params.put("customerNos", param.getCustomerNos());
    }
}
