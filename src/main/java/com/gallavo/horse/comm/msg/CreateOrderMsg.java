/*
 * Request that creates a trade order. The constructor puts the method name and the five order
 * values into the inherited params.
 */
package com.gallavo.horse.comm.msg;

import com.gallavo.horse.comm.GallavoMsg;

import okhttp3.OkHttpClient;

public class CreateOrderMsg extends GallavoMsg {

    public CreateOrderMsg(OkHttpClient client, String amount, String biz_code, String ext_order_no,
                          String summary, String memberNo) {
        super(client);
        params.put("method", "gallavo.trade.order.create");
        params.put("amount", amount);
        params.put("biz_code", biz_code);
        params.put("ext_order_no", ext_order_no);
        params.put("summary", summary);
        // The camel-case argument is sent under the key member_no.
        params.put("member_no", memberNo);
    }
}
