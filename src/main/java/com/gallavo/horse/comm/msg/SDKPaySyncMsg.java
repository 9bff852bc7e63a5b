/*
 * Request for the trade SDK sync, carrying r_json, the trade number and the pay channel. Note that
 * trade_no comes before pay_channel, the reverse of SDKPayMsg's argument order.
 */
package com.gallavo.horse.comm.msg;

import com.gallavo.horse.comm.GallavoMsg;

import okhttp3.OkHttpClient;

public class SDKPaySyncMsg extends GallavoMsg {

    public SDKPaySyncMsg(OkHttpClient client, String r_json, String trade_no, String pay_channel) {
        super(client);
        params.put("method", "gallavo.trade.sdk.sync");
        params.put("r_json", r_json);
        params.put("trade_no", trade_no);
        params.put("pay_channel", pay_channel);
    }
}
