/*
 * Extends GallavoResponseMsg with public fields for ad statistics: one list of exposure entries,
 * one list of profit entries, and two AdCheckBean totals, overall and for today. Every field stays
 * null until assigned.
 */
package com.gallavo.horse.comm.response;

import com.gallavo.horse.beans.AdCheckBean;
import com.gallavo.horse.beans.AdStatisticsExposeBean;
import com.gallavo.horse.beans.AdStatisticsProfitBean;

import java.util.List;

public class AdStatisticsResponseMsg extends GallavoResponseMsg {
    public List<AdStatisticsExposeBean> statistics_json1;
    public List<AdStatisticsProfitBean> statistics_json2;
    public AdCheckBean sum_json;
    public AdCheckBean today_json;
}
