/*
 * Builds a coupon creation request by copying seventeen fields of a CouponAddParam into the params
 * map, one entry per field, alongside the addCoupon method name.
 */
package com.gallavo.horse.comm.msg;

import com.gallavo.horse.comm.GallavoMsg;
import com.gallavo.horse.comm.param.CouponAddParam;

import okhttp3.OkHttpClient;

public class CouponAddMsg extends GallavoMsg {


    public CouponAddMsg(OkHttpClient client, CouponAddParam param) {
        super(client);
        params.put("method", "cn.gallavo.gallavo.coupon.addCoupon");
        // No check is made here between timeType, the two date bounds and fixedTerm; all of them
        // are sent as the param holds them, so any consistency rule must be kept by the caller.
        params.put("beginDatetime", param.getBeginDatetime());
        params.put("cardType", param.getCardType());
        params.put("color", param.getColor());
        params.put("description", param.getDescription());
        params.put("endDatetime", param.getEndDatetime());
        params.put("fixedTerm", param.getFixedTerm());
        params.put("leastCost", param.getLeastCost());
        params.put("memberNo", param.getMemberNo());
        params.put("notice", param.getNotice());
        params.put("platform", param.getPlatform());
        params.put("quantity", param.getQuantity());
        params.put("reduceCost", param.getReduceCost());
        params.put("storeName", param.getStoreName());
        params.put("storeNo", param.getStoreNo());
        params.put("timeType", param.getTimeType());
        params.put("title", param.getTitle());
        params.put("useStatus", param.getUseStatus());
    }
}
