/*
 * The reverse of CouponSendParam: one customer number and a single couponIds string that can name
 * several coupons, held unsplit.
 */
package com.gallavo.horse.comm.param;

public class CouponSendToCustomerParam extends GallavoParamMsg {
    private String couponIds;
    private String customerNo;

    public String getCouponIds() {
        return this.couponIds;
    }

    public void setCouponIds(String couponIds) {
        this.couponIds = couponIds;
    }

    public String getCustomerNo() {
        return this.customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }
}
