/*
 * One consumption flow entry: long creation time, amount, flow type and channel.
 */
package com.gallavo.horse.beans;

public class Consume {

    public long createTime;
    public String amount;
    public String flowType;
    public String channel;

}
