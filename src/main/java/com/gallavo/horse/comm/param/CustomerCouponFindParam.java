/*
 * Carries the filter for looking up a customer's coupons: customer, member and store numbers plus
 * a publish status. All four are strings that stay null until set, and the class adds no defaults
 * or validation.
 */
package com.gallavo.horse.comm.param;

public class CustomerCouponFindParam extends GallavoParamMsg {
    private String customerNo;
    private String memberNo;
    /**
     * The publish status is free text, not an enum, so any value a caller passes is kept exactly
     * as given.
     */
    private String publishStatus;
    private String storeNo;

    public String getMemberNo() {
        return this.memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getPublishStatus() {
        return this.publishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public String getStoreNo() {
        return this.storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public String getCustomerNo() {
        return this.customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }
}
