/*
 * Builds a query for one customer's details, sending the given customer number and using the app
 * singleton's member number as the store manager.
 */
package com.gallavo.horse.comm.msg;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.comm.GallavoMsg;

import okhttp3.OkHttpClient;

public class QueryCustomerDetailMsg extends GallavoMsg {

    public QueryCustomerDetailMsg(OkHttpClient client, String customerNo) {
        super(client);
        params.put("method", "cn.gallavo.gallavo.customer.findCustomerDetails");
        params.put("customerNo", customerNo);
        params.put("storeManager", GallavoHorseApp.getInstance().getMemberNo());
    }
}
