/*
 * Builds a paged customer list query filtered by consume time type, customer type, search key and
 * VIP levels, with the store manager taken from the app singleton.
 */
package com.gallavo.horse.comm.msg;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.comm.GallavoMsg;

import okhttp3.OkHttpClient;

public class QueryCustomersMsg extends GallavoMsg {

    public QueryCustomersMsg(OkHttpClient client, int pageIndex, String time, String customerType, String searchKey, String vipLevels) {
        super(client);
        params.put("method", "cn.gallavo.gallavo.customer.findCustomerPageList");
        params.put("pageIndex", "" + pageIndex);
        // Page size is fixed at 30; only pageIndex changes between pages, and it is turned into
        // text by string concatenation.
        params.put("pageSize", "30");
        params.put("storeManager", GallavoHorseApp.getInstance().getMemberNo());
        params.put("consumeTimeType", time);
        params.put("customerType", customerType);
        params.put("searchKey", searchKey);
        params.put("vipLevels", vipLevels);
    }
}
