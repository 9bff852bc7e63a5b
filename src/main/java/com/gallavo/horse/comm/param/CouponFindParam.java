/*
 * Parameters for a paged coupon query by member, store, platform and status. They are kept as
 * strings with plain getters and setters on GallavoParamMsg.
 */
package com.gallavo.horse.comm.param;

public class CouponFindParam extends GallavoParamMsg {
    private String memberNo;
    private String storeNo;
    /**
     * The page number and page size are text, so callers convert them from numbers themselves.
     */
    private String pageIndex;
    private String pageSize;
    private String platform;
    /**
     * couponStatus matches MemberCoupon's field of the same name, where "2" marks an expired
     * coupon.
     */
    private String couponStatus;
    private String useStatus;

    public String getMemberNo() {
        return this.memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getStoreNo() {
        return this.storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public String getPageIndex() {
        return this.pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPlatform() {
        return this.platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCouponStatus() {
        return this.couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getUseStatus() {
        return this.useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }
}
