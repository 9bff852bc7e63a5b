/*
 * Builds a request that sets the use status of one coupon, passing the coupon id and new status
 * straight from a CouponStatusUpdateParam.
 */
package com.gallavo.horse.comm.msg;

import com.gallavo.horse.comm.GallavoMsg;
import com.gallavo.horse.comm.param.CouponStatusUpdateParam;

import okhttp3.OkHttpClient;

public class CouponStatusUpdateMsg extends GallavoMsg {


    public CouponStatusUpdateMsg(OkHttpClient client, CouponStatusUpdateParam param) {
        super(client);
        params.put("method", " cn.gallavo.gallavo.coupon.updateCouponUseStatus");
        params.put("couponId", param.getCouponId());
        params.put("useStatus", param.getUseStatus());
    }
}
