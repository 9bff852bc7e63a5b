/*
 * Builds a login request, choosing the member login method when storeNo is null or empty and the
 * store login method otherwise.
 */
package com.gallavo.horse.comm.msg;

import android.text.TextUtils;

import com.gallavo.horse.comm.GallavoMsg;

import okhttp3.OkHttpClient;

public class LoginMsg extends GallavoMsg {

    public LoginMsg(OkHttpClient client, String member_no, String password,String storeNo) {
        super(client);
        params.put("method", TextUtils.isEmpty(storeNo) ?"merchant.member.store.login":"cn.gallavo.merchant.store.login");
        params.put("member_no", member_no);
        params.put("password", password);
        // The password is also sent as store_pwd, and member_no is sent again as phone.
        params.put("store_pwd", password);
        params.put("app_key", "YOUR_APP_KEY");
        params.put("phone", member_no);
        params.put("store_id", storeNo);
    }

}
