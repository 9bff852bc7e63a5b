/*
 * Reply holding a list of payment codes.
 */
package com.gallavo.horse.comm.response;

import com.gallavo.horse.beans.QRCodeInfo;

import java.util.ArrayList;

public class GetQRCodeListResponseMsg extends GallavoResponseMsg {
    public ArrayList<QRCodeInfo> code_list;
}
