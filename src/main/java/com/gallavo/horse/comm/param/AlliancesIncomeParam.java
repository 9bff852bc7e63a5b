/*
 * Carries the filter for an alliance income request: a time window given as start and end strings,
 * the helping member and store numbers, and a platform value. The setters store each string as
 * given, without parsing the times or checking that the start comes before the end.
 */
package com.gallavo.horse.comm.param;

/**
 * Adds request fields to the empty GallavoParamMsg base; every field may stay null, since nothing
 * here sets a default or checks presence.
 */
public class AlliancesIncomeParam extends GallavoParamMsg {
    /**
     * Start and end are independent strings, so either can be set alone. An empty string is kept
     * as empty, not turned into null.
     */
    private String acquireEndTime;
    private String acquireStartTime;
    private String helpMemberNo;
    private String helpStoreNo;
    private String platform;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAcquireEndTime() {
        return this.acquireEndTime;
    }

    public void setAcquireEndTime(String acquireEndTime) {
        this.acquireEndTime = acquireEndTime;
    }

    public String getAcquireStartTime() {
        return this.acquireStartTime;
    }

    public void setAcquireStartTime(String acquireStartTime) {
        this.acquireStartTime = acquireStartTime;
    }

    public String getHelpMemberNo() {
        return this.helpMemberNo;
    }

    public void setHelpMemberNo(String helpMemberNo) {
        this.helpMemberNo = helpMemberNo;
    }

    public String getHelpStoreNo() {
        return this.helpStoreNo;
    }

    public void setHelpStoreNo(String helpStoreNo) {
        this.helpStoreNo = helpStoreNo;
    }
}
