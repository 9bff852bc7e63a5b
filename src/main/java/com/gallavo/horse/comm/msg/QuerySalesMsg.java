/*
 * Builds a query of VIP discounts for one consume type, scoped to the app singleton's member
 * number; the int consume_type is sent as its decimal text.
 */
package com.gallavo.horse.comm.msg;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.comm.GallavoMsg;

import okhttp3.OkHttpClient;

public class QuerySalesMsg extends GallavoMsg {


    public QuerySalesMsg(OkHttpClient client, int consume_type) {
        super(client);
        params.put("method", "cn.gallavo.merchant.vip.discount.query");
        params.put("member_no", GallavoHorseApp.getInstance().getMemberNo());
        params.put("consume_type", consume_type + "");
    }
}
