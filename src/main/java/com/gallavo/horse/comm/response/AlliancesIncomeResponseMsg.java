/*
 * Response for alliance income: per-entry statistics lists, overall and today income as
 * BigDecimal, and the matching send and check counts.
 */
package com.gallavo.horse.comm.response;

import com.gallavo.horse.beans.StatisticsBean;
import com.gallavo.horse.beans.StatisticsCheckBean;

import java.math.BigDecimal;
import java.util.List;

public class AlliancesIncomeResponseMsg extends GallavoResponseMsg {
    /**
     * A non-static inner class, so creating one with new requires an enclosing
     * AlliancesIncomeResponseMsg instance.
     */
    public class CountSum {
        public int checkNum;
        public int sendNum;
    }

    public List<StatisticsCheckBean> statisticsCJson;
    public List<StatisticsBean> statisticsJson;
    public BigDecimal sumIncome;
    public CountSum sumJson;
    public BigDecimal todayIncome;
    public CountSum todayJson;

}
