/*
 * Response listing WeChat manager entries together with a single QR code URL string.
 */
package com.gallavo.horse.comm.response;

import com.gallavo.horse.beans.WechatManager;

import java.util.ArrayList;

public class QueryMsgManageRspMsg extends GallavoResponseMsg {

    public ArrayList<WechatManager> manager_list;
    public String qrcode_url;
}
