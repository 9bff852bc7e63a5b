/*
 * Reply to sending a coupon: the content, the customer count and the send time, all as text with
 * getters only.
 */
package com.gallavo.horse.comm.response;

public class CouponSendResponseMsg extends GallavoResponseMsg {
    private String sendContent;
    private String sendCustomerNum;
    private String sendTime;

    public String getSendContent() {
        return sendContent;
    }

    public String getSendCustomerNum() {
        return sendCustomerNum;
    }

    public String getSendTime() {
        return sendTime;
    }
}
