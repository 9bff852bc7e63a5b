/*
 * Builds a paged query of a customer's consume records filtered by flow type, with the store
 * manager taken from the app singleton.
 */
package com.gallavo.horse.comm.msg;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.comm.GallavoMsg;

import okhttp3.OkHttpClient;

public class QueryCustomerOrdersMsg extends GallavoMsg {

    public QueryCustomerOrdersMsg(OkHttpClient client, int pageIndex, String customerNo,String flowType) {
        super(client);
        params.put("method", "cn.gallavo.gallavo.customer.findCustomerConsume");
        params.put("pageIndex", "" + pageIndex);
        // Page size is fixed at 30, and the int pageIndex above is sent as text, so 2 becomes "2".
        params.put("pageSize", "30");
        params.put("flowType", flowType);
        params.put("storeManager", GallavoHorseApp.getInstance().getMemberNo());
        params.put("customerNo", customerNo);
    }
}
