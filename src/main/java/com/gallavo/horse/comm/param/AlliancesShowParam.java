/*
 * Carries the filter for an alliance overview request: a start and end time as strings, a
 * platform, and the member and store numbers. It extends the empty GallavoParamMsg base, and no
 * field has a default or a check.
 */
package com.gallavo.horse.comm.param;

public class AlliancesShowParam extends GallavoParamMsg {
    private String acquireEndTime;
    private String acquireStartTime;
    /**
     * Unlike the income filter, which uses helpMemberNo and helpStoreNo, this class names its
     * fields memberNo and storeNo.
     */
    private String memberNo;
    private String platform;
    private String storeNo;

    public String getAcquireStartTime() {
        return this.acquireStartTime;
    }

    public void setAcquireStartTime(String acquireStartTime) {
        this.acquireStartTime = acquireStartTime;
    }

    public String getAcquireEndTime() {
        return this.acquireEndTime;
    }

    public void setAcquireEndTime(String acquireEndTime) {
        this.acquireEndTime = acquireEndTime;
    }

    public String getPlatform() {
        return this.platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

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
}
