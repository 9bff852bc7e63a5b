/*
 * Fills the inherited params map with the advertise count statistics method name plus the start
 * time, end time and member number read from an AdStatisticsParam.
 */
package com.gallavo.horse.comm.msg;

import com.gallavo.horse.comm.GallavoMsg;
import com.gallavo.horse.comm.param.AdStatisticsParam;

import okhttp3.OkHttpClient;

public class AdStatisticsMsg extends GallavoMsg{


    public AdStatisticsMsg(OkHttpClient client, AdStatisticsParam param) {
        super(client);
        params.put("method", "gallavo.advertise.counts.statistics");
        params.put("start_time", param.getStart_time());
        params.put("end_time", param.getEnd_time());
        params.put("member_no", param.getMember_no());
    }
}
