/*
 * Mutable pair of a day label and a check count, set together by the constructor and changeable
 * through setters. The count is a float here, where AdCheckBean keeps it as an int.
 */
package com.gallavo.horse.beans;

/**
 * 将日期和核销量封装进的类
 */

public class StatisticsCheckBean {
    private String day;// 日期
    private float checkNum;// 核销量

    public StatisticsCheckBean(String day, float checkNum) {
        this.day = day;
        this.checkNum = checkNum;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public float getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(float checkNum) {
        this.checkNum = checkNum;
    }
}
