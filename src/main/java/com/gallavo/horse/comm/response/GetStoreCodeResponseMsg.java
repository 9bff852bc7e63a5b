/*
 * Reply listing stores, each with its alias, number, clerk login and codes.
 */
package com.gallavo.horse.comm.response;

import com.gallavo.horse.beans.QRCodeInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class GetStoreCodeResponseMsg extends GallavoResponseMsg {
    public ArrayList<StoreInfo> store_list;

    /**
     * Serializable, and so are its list and its QRCodeInfo entries, so a whole store can travel in
     * an Intent.
     */
    public static class StoreInfo implements Serializable {
        public String store_alias;
        public String store_no;
        public String store_login_id;
        public ArrayList<QRCodeInfo> qrcode_list;
    }
}
