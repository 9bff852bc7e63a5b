/*
 * Request for the trade SDK call, carrying the pay channel, the payment details and the trade
 * number in the inherited params.
 */
package com.gallavo.horse.comm.msg;

import com.gallavo.horse.comm.GallavoMsg;

import okhttp3.OkHttpClient;

public class SDKPayMsg extends GallavoMsg {

    public SDKPayMsg(OkHttpClient client, String pay_channel, String pay_detail_json, String trade_no) {
        super(client);
        params.put("method", "gallavo.trade.sdk.call");
        params.put("pay_channel", pay_channel);
        // Expected to be JSON text already; it is put in as is.
        params.put("pay_detail_json", pay_detail_json);
        params.put("trade_no", trade_no);
    }
}
