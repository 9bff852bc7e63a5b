package com.gallavo.horse.comm.response;

import com.gallavo.horse.beans.QRCodeInfo;

/**
 * Reply of the scanned-code check: the code, when it exists and is not bound yet.
 */
public class GetQRCodeInfoResponseMsg extends GallavoResponseMsg {
    public QRCodeInfo qrcode;
}
