/*
 * Builds a request listing the member level rules of the member whose number the app singleton
 * holds.
 */
package com.gallavo.horse.comm.msg;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.comm.GallavoMsg;

import okhttp3.OkHttpClient;

public class QueryMemberLevelsMsg extends GallavoMsg {


    public QueryMemberLevelsMsg(OkHttpClient client) {
        super(client);
        params.put("method", "cn.gallavo.merchant.vip.rule.query");
        params.put("member_no", GallavoHorseApp.getInstance().getMemberNo());
    }
}
