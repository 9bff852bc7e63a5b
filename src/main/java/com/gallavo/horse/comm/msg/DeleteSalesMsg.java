/*
 * Builds a request that deletes one VIP discount by its id, scoped to the member number held by
 * the app singleton.
 */
package com.gallavo.horse.comm.msg;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.comm.GallavoMsg;

import okhttp3.OkHttpClient;

public class DeleteSalesMsg extends GallavoMsg {


    public DeleteSalesMsg(OkHttpClient client, String discount_id) {
        super(client);
        params.put("method", "cn.gallavo.merchant.vip.discount.delete");
        params.put("member_no", GallavoHorseApp.getInstance().getMemberNo());
        params.put("discount_id", discount_id);
    }
}
