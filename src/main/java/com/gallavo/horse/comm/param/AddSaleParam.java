/*
 * Holds one discount offer as plain String and int fields, read and written only through its
 * getters and setters, with no checks or conversions between them. Because it implements
 * Serializable, Java serialization carries every field except the transient flag. QuerySalesRspMsg
 * reuses this class as the entry type of its discount list.
 */
package com.gallavo.horse.comm.param;

import java.io.Serializable;

public class AddSaleParam implements Serializable {

    /**
     * Marked transient, so Java serialization skips it and a deserialized copy holds false
     * whatever the sender had. It has no accessor, so callers read and set it directly.
     */
    public transient boolean checked = false;
    // 特惠Id
    private String discount_id;
    // 充值金额
    private String discount_amount;
    //充值标准
    private String discount_critical;
    //赠送百分比
    private String discount_percent;
    //满折类型
    private int discount_type;
    //适用门店
    private String suit_rules;
    //结算方式
    private int consume_type;
    //活动标题
    private String type;

    /**
     * The int fields default to 0 when never set, so a 0 here cannot be told apart from an unset
     * value.
     */
    public int getConsume_type() {
        return consume_type;
    }

    public void setConsume_type(int consume_type) {
        this.consume_type = consume_type;
    }

    /**
     * Amounts and percentages are stored as text and never parsed here, so a malformed number
     * passes through unchanged.
     */
    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getDiscount_critical() {
        return discount_critical;
    }

    public void setDiscount_critical(String discount_critical) {
        this.discount_critical = discount_critical;
    }

    public String getDiscount_percent() {
        return discount_percent;
    }

    public void setDiscount_percent(String discount_percent) {
        this.discount_percent = discount_percent;
    }

    public int getDiscount_type() {
        return discount_type;
    }

    public void setDiscount_type(int discount_type) {
        this.discount_type = discount_type;
    }

    public String getSuit_rules() {
        return suit_rules;
    }

    public void setSuit_rules(String suit_rules) {
        this.suit_rules = suit_rules;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDiscount_id() {
        return discount_id;
    }

    public void setDiscount_id(String discount_id) {
        this.discount_id = discount_id;
    }
}
