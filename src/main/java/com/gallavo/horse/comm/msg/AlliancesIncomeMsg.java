/*
 * Builds a request for alliance income statistics over an acquire time window, keyed by the
 * helping member and store numbers and the platform, all read from an AlliancesIncomeParam.
 */
package com.gallavo.horse.comm.msg;

import com.gallavo.horse.comm.GallavoMsg;
import com.gallavo.horse.comm.param.AlliancesIncomeParam;

import okhttp3.OkHttpClient;

public class AlliancesIncomeMsg extends GallavoMsg {


    public AlliancesIncomeMsg(OkHttpClient client, AlliancesIncomeParam param) {
        super(client);
        params.put("method", "cn.gallavo.gallavo.coupon.findYYIncomeStatistics");
        params.put("acquireEndTime", param.getAcquireEndTime());
        params.put("acquireStartTime", param.getAcquireStartTime());
        params.put("helpMemberNo", param.getHelpMemberNo());
        params.put("helpStoreNo", param.getHelpStoreNo());
        params.put("platform", param.getPlatform());
    }
}
