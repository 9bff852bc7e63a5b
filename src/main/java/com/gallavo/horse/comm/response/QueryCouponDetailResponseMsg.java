/*
 * Response for a coupon detail query: the MemberCoupon plus its two statistics lists, with no
 * today or overall totals.
 */
package com.gallavo.horse.comm.response;

import com.gallavo.horse.beans.MemberCoupon;
import com.gallavo.horse.beans.StatisticsBean;
import com.gallavo.horse.beans.StatisticsCheckBean;

import java.util.List;

public class QueryCouponDetailResponseMsg extends GallavoResponseMsg {
    public MemberCoupon couponDetailJson;
    public List<StatisticsCheckBean> statisticsCJson;
    public List<StatisticsBean> statisticsJson;
}
