/*
 * Response for QR code creation and binding, holding either a list of QR codes or a single one, or
 * both.
 */
package com.gallavo.horse.comm.response;

import com.gallavo.horse.beans.QRCodeInfo;

import java.util.ArrayList;

public class CreateAndBindQRCodeRspMsg extends GallavoResponseMsg {

    public ArrayList<QRCodeInfo> qrcode_list_json;
    public QRCodeInfo qrcode;

}
