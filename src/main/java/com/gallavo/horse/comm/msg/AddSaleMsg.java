/*
 * Builds a request to add a VIP discount, copying the discount fields from an AddSaleParam but
 * taking the member number from the app singleton rather than from the param.
 */
package com.gallavo.horse.comm.msg;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.comm.GallavoMsg;
import com.gallavo.horse.comm.param.AddSaleParam;

import okhttp3.OkHttpClient;

public class AddSaleMsg extends GallavoMsg {


    public AddSaleMsg(OkHttpClient client, AddSaleParam addSaleParam) {
        super(client);
        params.put("method", "cn.gallavo.merchant.vip.discount.add");
        params.put("member_no", GallavoHorseApp.getInstance().getMemberNo());
        // consume_type and discount_type are appended to an empty string to turn them into text
        // before they go into params; the other getters are stored as they are returned.
        params.put("consume_type", addSaleParam.getConsume_type() + "");
        params.put("discount_amount", addSaleParam.getDiscount_amount());
        params.put("discount_critical", addSaleParam.getDiscount_critical());
        params.put("discount_percent", addSaleParam.getDiscount_percent());
        params.put("discount_type", addSaleParam.getDiscount_type() + "");
        params.put("suit_rules", addSaleParam.getSuit_rules());
        params.put("type", addSaleParam.getType());
    }
}
