/*
 * Update check request; it only adds the method name to the params inherited from GallavoMsg.
 */
package com.gallavo.horse.comm.msg;

import com.gallavo.horse.comm.GallavoMsg;

import okhttp3.OkHttpClient;

public class ClientUpdateCheckMsg extends GallavoMsg {

    public ClientUpdateCheckMsg(OkHttpClient client) {
        super(client);
        params.put("method", "gallavo.terminal.client.update.check");
    }
}
