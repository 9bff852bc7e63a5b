/*
 * Parameters for adding a coupon, all kept as strings with plain getters and setters on top of
 * GallavoParamMsg. The setters store whatever they get, null included, with no format or range
 * checks. Callers must therefore format dates, amounts and the quantity themselves. timeType,
 * fixedTerm, beginDatetime, endDatetime and cardType share their names with MemberCoupon's fields.
 * There, timeType 1 marks a fixed date range and cardType 2 hides a coupon from the list.
 */
package com.gallavo.horse.comm.param;

public class CouponAddParam extends GallavoParamMsg {
    /**
     * A date stored as text here, while MemberCoupon holds its dates as long values.
     */
    private String beginDatetime;
    private String cardType;
    private String color;
    private String description;
    private String endDatetime;
    private String fixedTerm;
    /**
     * The minimum spend, as text.
     */
    private String leastCost;
    private String memberNo;
    private String notice;
    private String platform;
    /**
     * A count held as text; nothing here checks that it is numeric.
     */
    private String quantity;
    /**
     * An amount held as text; MemberCoupon reads the same value back as a BigDecimal.
     */
    private String reduceCost;
    private String storeName;
    /**
     * Store number; memberNo and storeNo are both set separately and neither is derived from the
     * other.
     */
    private String storeNo;
    private String timeType;
    private String title;
    private String useStatus;

    public String getBeginDatetime() {
        return this.beginDatetime;
    }

    public void setBeginDatetime(String beginDatetime) {
        this.beginDatetime = beginDatetime;
    }

    public String getCardType() {
        return this.cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getColor() {
        return this.color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEndDatetime() {
        return this.endDatetime;
    }

    public void setEndDatetime(String endDatetime) {
        this.endDatetime = endDatetime;
    }

    public String getFixedTerm() {
        return this.fixedTerm;
    }

    public void setFixedTerm(String fixedTerm) {
        this.fixedTerm = fixedTerm;
    }

    public String getLeastCost() {
        return this.leastCost;
    }

    public void setLeastCost(String leastCost) {
        this.leastCost = leastCost;
    }

    public String getMemberNo() {
        return this.memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getNotice() {
        return this.notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getPlatform() {
        return this.platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getQuantity() {
        return this.quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getReduceCost() {
        return this.reduceCost;
    }

    public void setReduceCost(String reduceCost) {
        this.reduceCost = reduceCost;
    }

    public String getStoreName() {
        return this.storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreNo() {
        return this.storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public String getTimeType() {
        return this.timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUseStatus() {
        return this.useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }
}
