/*
 * Immutable pair of a day label and a send count; the constructor takes the count first, then the
 * day.
 */
package com.gallavo.horse.beans;

/**
 * 将日期和发送量封装进的类
 */
public class StatisticsBean {
    private String day;// 日期
    private int sendNum;// 发送量

    public StatisticsBean(int sendNum, String day) {
        this.sendNum = sendNum;
        this.day = day;
    }

    public String getDay() {
        return day;
    }

    public int getSendNum() {
        return sendNum;
    }
}
