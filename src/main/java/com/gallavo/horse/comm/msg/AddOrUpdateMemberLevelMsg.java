/*
 * Builds a member level rule request that adds or updates a rule, with the member number taken
 * from the app singleton.
 */
package com.gallavo.horse.comm.msg;

import android.text.TextUtils;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.comm.GallavoMsg;

import okhttp3.OkHttpClient;

public class AddOrUpdateMemberLevelMsg extends GallavoMsg {


    public AddOrUpdateMemberLevelMsg(OkHttpClient client, String level_name, String level_critical_value, String cost_amount, String growth_value,String rule_id) {
        super(client);
        // A null or empty rule_id picks the add method and sends no rule_id entry; any other value
        // picks update and sends it.
        if (TextUtils.isEmpty(rule_id)) {
            params.put("method", "cn.gallavo.merchant.vip.rule.add");
        } else {
            params.put("method", "cn.gallavo.merchant.vip.rule.update");
            params.put("rule_id", rule_id);
        }
        params.put("cost_amount", cost_amount);
        params.put("growth_value", growth_value);
        params.put("level_critical_value", level_critical_value);
        params.put("level_name", level_name);
        params.put("member_no", GallavoHorseApp.getInstance().getMemberNo());
    }
}
