/*
 * Builds a request for the alliance effect display over an acquire time window for one member,
 * store and platform, with every value read from an AlliancesShowParam.
 */
package com.gallavo.horse.comm.msg;

import com.gallavo.horse.comm.GallavoMsg;
import com.gallavo.horse.comm.param.AlliancesShowParam;

import okhttp3.OkHttpClient;

public class AlliancesShowMsg extends GallavoMsg {


    public AlliancesShowMsg(OkHttpClient client, AlliancesShowParam param) {
        super(client);
        params.put("method", "cn.gallavo.gallavo.coupon.findYYEffectShow");
        params.put("acquireEndTime", param.getAcquireEndTime());
        params.put("acquireStartTime", param.getAcquireStartTime());
        params.put("memberNo", param.getMemberNo());
        params.put("platform", param.getPlatform());
        params.put("storeNo", param.getStoreNo());
    }
}
