/*
 * Carries a request to send one coupon, named by couponId and cardSerialNo, to the customers
 * listed in customerNos. Values are held exactly as set.
 */
package com.gallavo.horse.comm.param;

public class CouponSendParam extends GallavoParamMsg {
    private String cardSerialNo;
    private String couponId;
    /**
     * A single String, even though it can name several customers. This class never splits it into
     * separate numbers.
     */
    private String customerNos;

    public String getCardSerialNo() {
        return this.cardSerialNo;
    }

    public void setCardSerialNo(String cardSerialNo) {
        this.cardSerialNo = cardSerialNo;
    }

    public String getCouponId() {
        return this.couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCustomerNos() {
        return this.customerNos;
    }

    public void setCustomerNos(String customerNos) {
        this.customerNos = customerNos;
    }
}
