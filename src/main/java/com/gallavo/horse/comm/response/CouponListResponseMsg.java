/*
 * Response carrying one page of MemberCoupon entries, plus paging numbers for the item count,
 * current page and page total.
 */
package com.gallavo.horse.comm.response;

import com.gallavo.horse.beans.MemberCoupon;

import java.util.List;

public class CouponListResponseMsg extends GallavoResponseMsg {
    public class PageJson {
        public int items;
        public int page;
        public int pages;
    }

    public List<MemberCoupon> couponPageListJson;
    public PageJson pageJson;
}
