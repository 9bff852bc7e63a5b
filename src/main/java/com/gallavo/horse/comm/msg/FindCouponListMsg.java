/*
 * Builds a paged coupon list query; the page index and size, member and store numbers, platform,
 * and both the use status and coupon status filters are all read from a CouponFindParam.
 */
package com.gallavo.horse.comm.msg;

import com.gallavo.horse.comm.GallavoMsg;
import com.gallavo.horse.comm.param.CouponFindParam;

import okhttp3.OkHttpClient;

public class FindCouponListMsg extends GallavoMsg {


    public FindCouponListMsg(OkHttpClient client, CouponFindParam param) {
        super(client);
        params.put("method", "cn.gallavo.gallavo.coupon.findCouponPageList");
        params.put("memberNo", param.getMemberNo());
        params.put("pageIndex", param.getPageIndex());
        params.put("pageSize", param.getPageSize());
        params.put("platform", param.getPlatform());
        params.put("storeNo", param.getStoreNo());
        params.put("useStatus", param.getUseStatus());
        params.put("couponStatus", param.getCouponStatus());
    }
}
