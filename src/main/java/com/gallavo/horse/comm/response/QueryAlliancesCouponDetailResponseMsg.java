/*
 * Response for one coupon's alliance detail: the coupon itself, its overall and today TurnOverBean
 * totals, and the two statistics lists. Each public field is null until filled.
 */
package com.gallavo.horse.comm.response;

import com.gallavo.horse.beans.MemberCoupon;
import com.gallavo.horse.beans.StatisticsBean;
import com.gallavo.horse.beans.StatisticsCheckBean;
import com.gallavo.horse.beans.TurnOverBean;

import java.util.List;

public class QueryAlliancesCouponDetailResponseMsg extends GallavoResponseMsg {
    public MemberCoupon couponJson;
    public TurnOverBean couponSumJson;
    public TurnOverBean couponTodayJson;
    public List<StatisticsCheckBean> statisticsCJson;
    public List<StatisticsBean> statisticsJson;
}
