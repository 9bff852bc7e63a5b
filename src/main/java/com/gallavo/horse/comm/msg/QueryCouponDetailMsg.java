/*
 * Builds a detail query for one coupon, identified by coupon id and card serial number and limited
 * to an acquire time window, all read from a CouponDetailParam.
 */
package com.gallavo.horse.comm.msg;

import com.gallavo.horse.comm.GallavoMsg;
import com.gallavo.horse.comm.param.CouponDetailParam;

import okhttp3.OkHttpClient;

public class QueryCouponDetailMsg extends GallavoMsg {


    public QueryCouponDetailMsg(OkHttpClient client, CouponDetailParam param) {
        super(client);
        params.put("method", "cn.gallavo.gallavo.coupon.findCouponDetail");
        params.put("acquireEndTime", param.getAcquireEndTime());
        params.put("acquireStartTime", param.getAcquireStartTime());
        params.put("cardSerialNo", param.getCardSerialNo());
        params.put("couponId", param.getCouponId());
    }

}
