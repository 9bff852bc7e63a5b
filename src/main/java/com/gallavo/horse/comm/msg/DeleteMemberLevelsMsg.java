/*
 * Builds a request that deletes one member level rule by its id, scoped to the member number held
 * by the app singleton.
 */
package com.gallavo.horse.comm.msg;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.comm.GallavoMsg;

import okhttp3.OkHttpClient;

public class DeleteMemberLevelsMsg extends GallavoMsg {


    public DeleteMemberLevelsMsg(OkHttpClient client, String rule_id) {
        super(client);
        params.put("method", "cn.gallavo.merchant.vip.rule.delete");
        params.put("member_no", GallavoHorseApp.getInstance().getMemberNo());
        params.put("rule_id", rule_id);
    }
}
