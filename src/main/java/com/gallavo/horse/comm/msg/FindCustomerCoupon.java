/*
 * Builds a query for the coupons a customer holds at one store, filtered by publish status, with
 * the customer, store and member numbers taken from a CustomerCouponFindParam.
 */
package com.gallavo.horse.comm.msg;

import com.gallavo.horse.comm.GallavoMsg;
import com.gallavo.horse.comm.param.CustomerCouponFindParam;

import okhttp3.OkHttpClient;

public class FindCustomerCoupon extends GallavoMsg {


    public FindCustomerCoupon(OkHttpClient client, CustomerCouponFindParam param) {
        super(client);
        params.put("method", "cn.gallavo.gallavo.customer.findCustomerStoreCoupon");
        params.put("customerNo", param.getCustomerNo());
        params.put("publishStatus", param.getPublishStatus());
        params.put("storeNo", param.getStoreNo());
        params.put("memberNo", param.getMemberNo());
    }
}
