/*
 * Response holding a customer's coupons as a list of MemberCoupon entries, and nothing else.
 */
package com.gallavo.horse.comm.response;

import com.gallavo.horse.beans.MemberCoupon;

import java.util.List;

public class CustomerCouponListResponseMsg extends GallavoResponseMsg {
    public List<MemberCoupon> customerStoreCouponModelListJson;
}
