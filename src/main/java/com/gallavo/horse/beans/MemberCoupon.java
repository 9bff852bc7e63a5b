/*
 * Holds one member coupon: its amounts, validity settings, status and send and check counts. All
 * of these are read through getters with no setters, so they are filled from outside the class's
 * shown methods. Only selected can be changed.
 */
package com.gallavo.horse.beans;

import java.math.BigDecimal;

public class MemberCoupon {
    private long couponId;
    private String cardSerialNo;
    private String title;
    /**
     * reduceCost and discountAmount are BigDecimal, but leastCost is kept as text.
     */
    private BigDecimal reduceCost;
    private String leastCost;
    private String notice;
    /** 1 固定日期, 其他为领取后固定天数 */
    private String timeType;
    private long beginDatetime;
    private long endDatetime;
    private String fixedTerm;
    /** 2 已失效 */
    private String couponStatus;
    private String color;
    private int quantity;
    /** 2 不在列表中显示 */
    private String cardType;
    private int sendNum;
    private int checkNum;
    private BigDecimal discountAmount;
    /**
     * Screen selection state, not coupon data; being transient, it is skipped by serializers that
     * honour the modifier.
     */
    private transient boolean selected;

    public long getCouponId() {
        return couponId;
    }

    public String getCardSerialNo() {
        return cardSerialNo;
    }

    public String getTitle() {
        return title;
    }

    public BigDecimal getReduceCost() {
        return reduceCost;
    }

    public String getLeastCost() {
        return leastCost;
    }

    public String getNotice() {
        return notice;
    }

    public String getTimeType() {
        return timeType;
    }

    public long getBeginDatetime() {
        return beginDatetime;
    }

    public long getEndDatetime() {
        return endDatetime;
    }

    public String getFixedTerm() {
        return fixedTerm;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public String getColor() {
        return color;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getCardType() {
        return cardType;
    }

    public int getSendNum() {
        return sendNum;
    }

    public int getCheckNum() {
        return checkNum;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The only setter, so selection is the only state callers can change.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
