/*
 * Carries the query for one coupon's detail: the coupon id, a card serial number and an optional
 * time window as start and end strings. Every field stays null until its setter is called, and no
 * value is validated.
 */
package com.gallavo.horse.comm.param;

public class CouponDetailParam extends GallavoParamMsg {
    private String acquireEndTime;
    private String acquireStartTime;
    /**
     * The card serial number and coupon id are independent strings, and nothing here requires
     * either one to be set.
     */
    private String cardSerialNo;
    private String couponId;

    public String getAcquireStartTime() {
        return this.acquireStartTime;
    }

    public void setAcquireStartTime(String acquireStartTime) {
        this.acquireStartTime = acquireStartTime;
    }

    public String getCouponId() {
        return this.couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCardSerialNo() {
        return this.cardSerialNo;
    }

    public void setCardSerialNo(String cardSerialNo) {
        this.cardSerialNo = cardSerialNo;
    }

    public String getAcquireEndTime() {
        return this.acquireEndTime;
    }

    public void setAcquireEndTime(String acquireEndTime) {
        this.acquireEndTime = acquireEndTime;
    }
}
