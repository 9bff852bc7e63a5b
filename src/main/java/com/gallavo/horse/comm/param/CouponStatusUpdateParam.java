/*
 * Pairs a coupon id with a new use status, both free-form strings, for a status update request.
 * Neither value is checked.
 */
package com.gallavo.horse.comm.param;

public class CouponStatusUpdateParam extends GallavoParamMsg {
    private String couponId;
    private String useStatus;

    public String getCouponId() {
        return this.couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getUseStatus() {
        return this.useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }
}
