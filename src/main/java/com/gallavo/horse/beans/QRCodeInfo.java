/*
 * One payment code record. Being Serializable, it can be placed in an Intent or a Bundle.
 */
package com.gallavo.horse.beans;

import java.io.Serializable;

public class QRCodeInfo implements Serializable {
    public String qrcode_no;
    public String qrcode_name;
    /** 二维码内容 */
    public String qrcode_href;
    /** 绑定时作为 qrcode_str 传回 */
    public String qrcode_pwd;
    public String member_no;
    public String store_no;
}
