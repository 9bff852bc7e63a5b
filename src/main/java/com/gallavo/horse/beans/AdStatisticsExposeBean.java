/*
 * Pairs a day string with the exposure count recorded for it.
 */
package com.gallavo.horse.beans;

public class AdStatisticsExposeBean {

    public String day;

    public int exposeTimes;
}
