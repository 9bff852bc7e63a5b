/*
 * Response for the alliance overview: a total count, two statistics lists, and TurnOverBean totals
 * for all time and for today. All fields are public and unset by default.
 */
package com.gallavo.horse.comm.response;

import com.gallavo.horse.beans.StatisticsBean;
import com.gallavo.horse.beans.StatisticsCheckBean;
import com.gallavo.horse.beans.TurnOverBean;

import java.util.List;

public class AlliancesShowResponseMsg extends GallavoResponseMsg {
    public int count;
    public List<StatisticsCheckBean> statisticsCJson;
    public List<StatisticsBean> statisticsJson;
    public TurnOverBean sumJson;
    public TurnOverBean todayJson;
}
