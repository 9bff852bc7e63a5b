/*
 * Serializable record of one account transaction, with every field, amounts and times included,
 * kept as a public string.
 */
package com.gallavo.horse.beans;

import java.io.Serializable;

public class AccountDetail implements Serializable {
    public String status;
    public String month;
    public String amount;
    public String qr_code_no;
    public String tradeTypeName;
    public String gmt_time;
    public String biz_type_name;
    public String trade_no;
    public String memo;
    public String qr_code_name;
    public String store_alias;
    public String status_name;
}
