/*
 * Serializable customer record with profile, store and membership fields, all kept as strings. It
 * also carries a boolean checked flag, separate from the profile data and false by default, plus a
 * vipLevelName string next to the vipLevel field.
 */
package com.gallavo.horse.beans;

import java.io.Serializable;

public class Customer implements Serializable {
    public String channelName;
    public String storeNo;
    public String showName;
    public String customerNo;
    public String phone;
    public String headImage;
    public String address;
    public String sex;
    public String nickName;
    public String birthday;
    public String vipLevel;
    public String vipGrowthValue;
    public String showNo;
    public String showFlag;
    public String customerName;
    public String storeName;
    public String couponNum;
    public String vipBalance;
    public String storeManager;

    public boolean checked;
    public String vipLevelName;
}
