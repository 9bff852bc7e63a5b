/*
 * Manager record with id, nickname and head image URL, read by WechatManagerAdapter.
 */
package com.gallavo.horse.beans;

public class WechatManager {
    public String manager_id;
    public String manager_nick_name;
    public String manager_head_img;
}
