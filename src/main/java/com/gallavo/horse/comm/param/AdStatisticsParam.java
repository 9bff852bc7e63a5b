/*
 * Parameters for an ad statistics query: a start time, an end time and a member number. All three
 * are strings with plain getters and setters, built on GallavoParamMsg.
 */
package com.gallavo.horse.comm.param;

public class AdStatisticsParam extends GallavoParamMsg {
    private String start_time;
    private String end_time;
    private String member_no;

    public String getStart_time() {
        return this.start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return this.end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getMember_no() {
        return this.member_no;
    }

    public void setMember_no(String member_no) {
        this.member_no = member_no;
    }
}
