/*
 * Checks a member's detail screen and the screens it leads to: the coupon tabs, the consumption
 * and recharge records, and sending coupons to that one member. Each test logs in as the merchant
 * first and reads its data from the test backend. Screens are followed with next or started, which
 * read the Intent the previous screen sent, so each step checks both the extras passed on and the
 * data shown. The last test keeps the detail screen's ActivityController so it can pause and
 * resume that screen around the send, then checks the coupon count shown after the resume.
 */
package com.gallavo.horse.members;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gallavo.horse.R;
import com.gallavo.horse.activity.LinkeLai.ConsumptionRecordActivity;
import com.gallavo.horse.activity.LinkeLai.CouponSendActivity;
import com.gallavo.horse.activity.LinkeLai.CouponSendSuccessActivity;
import com.gallavo.horse.activity.LinkeLai.MemberActivity;
import com.gallavo.horse.activity.LinkeLai.MemberCouponActivity;
import com.gallavo.horse.activity.LinkeLai.MemberDetailActivity;
import com.gallavo.horse.beans.Customer;
import com.gallavo.horse.dialog.BottomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MemberDetailTest extends MembersTestBase {

    /**
     * Builds the Intent that the detail and record screens read: a new Customer with only its
     * number set, put as the CUSTOMER extra. Every other field keeps its default.
     */
    private static Intent customer(String no) {
        Customer c = new Customer();
        c.customerNo = no;
        return new Intent().putExtra("CUSTOMER", c);
    }

    /**
     * Opens the detail screen's bottom menu from the right title button and returns the latest
     * dialog cast to BottomDialog. The test calls it a second time because the first choice closes
     * the menu.
     */
    private BottomDialog more(MemberDetailActivity a) {
        clickBar(a, R.id.member_detail_title, R.id.btn_right);
        return (BottomDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void detailShowsMemberAndOpensItsScreens() {
        loginMerchant();
        MemberActivity list = start(MemberActivity.class, new Intent());
        // Tapping the first list row must open the detail screen for customer C0001, showing its
        // name, mobile, nickname, level, coupon count and branch as text.
        tap((ListView) list.findViewById(R.id.lv_members), 0);
        MemberDetailActivity a = next(list, MemberDetailActivity.class);
        assertEquals("王伟", text(a, R.id.tv_detail_name));
        assertEquals("13900010000", text(a, R.id.tv_detail_mobile));
        assertEquals("阳光1", text(a, R.id.tv_detail_nickname));
        assertEquals("黄金会员", text(a, R.id.tv_detail_member_level));
        assertEquals("2", text(a, R.id.tv_coupons_number));
        assertEquals("分店", text(a, R.id.tv_detail_member_ascription));

        // The coupon row passes only the customer number, as the string extra CUSTOMER_NO. The
        // stored-value row passes the whole Customer with CONSUMPTION set to false.
        click(a.findViewById(R.id.ll_coupon));
        assertEquals("C0001", started(a, MemberCouponActivity.class).getStringExtra("CUSTOMER_NO"));
        click(a.findViewById(R.id.ll_stored_value));
        Intent records = started(a, ConsumptionRecordActivity.class);
        assertFalse(records.getBooleanExtra("CONSUMPTION", true));
        assertEquals("C0001", ((Customer) records.getSerializableExtra("CUSTOMER")).customerNo);

        BottomDialog more = more(a);
        // tvAbove is the send-coupons choice and must also close the menu. tvBelow opens the
        // records screen with no CONSUMPTION extra at all.
        click(more.tvAbove);
        assertEquals("C0001", ((Customer) started(a, CouponSendActivity.class).getSerializableExtra("CUSTOMER")).customerNo);
        assertFalse(more.isShowing());
        click(more(a).tvBelow);
        assertFalse(started(a, ConsumptionRecordActivity.class).hasExtra("CONSUMPTION"));
    }

    @Test
    public void couponsTabsCountTheMembersCoupons() {
        loginMerchant();
        MemberCouponActivity a = start(MemberCouponActivity.class, new Intent().putExtra("CUSTOMER_NO", "C0001"));
        // The tab strip's first child holds one TextView per tab. Each title carries the number of
        // C0001's coupons in that state, for example 未使用(2).
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.pager_title)).getChildAt(0);
        String[] titles = {"未使用(2)", "已使用(1)", "已过期(1)"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void consumptionAndRechargeRecordsPage() throws Exception {
        loginMerchant();
        ConsumptionRecordActivity a = start(ConsumptionRecordActivity.class, customer("C0001"));
        ListView lv = (ListView) a.findViewById(R.id.lv_consumption_list);
        // Without the CONSUMPTION extra the screen shows consumption. The first page holds 30 of
        // the 33 records, and selecting row 29, the last loaded one, brings in the remaining 3.
        assertEquals("1952.00", text(a, R.id.consume_total));
        assertEquals("33", text(a, R.id.consume_times));
        assertEquals(30, lv.getAdapter().getCount());
        assertEquals("会员消费", text(lv.getChildAt(0), R.id.tv_consume_type));
        assertEquals("20.00", text(lv.getChildAt(0), R.id.tv_consume_money));
        assertEquals("微信", text(lv.getChildAt(0), R.id.tv_consume_tip));
        lv.setSelection(29);
        waitForReplies();
        assertEquals(33, lv.getAdapter().getCount());
        // Pulling to refresh drops the list back to its first page of 30.
        pull(a.findViewById(R.id.refresh_layout));
        assertEquals(30, lv.getAdapter().getCount());

        // With CONSUMPTION false the same screen lists recharges. The total label changes, the
        // total reads 1800.00, and the consume_times view shows 1952.00, the same figure as the
        // consumption total in the first mode.
        ConsumptionRecordActivity r = start(ConsumptionRecordActivity.class, customer("C0001").putExtra("CONSUMPTION", false));
        lv = (ListView) r.findViewById(R.id.lv_consumption_list);
        assertEquals("充值总额(元)", text(r, R.id.consume_total_lab));
        assertEquals("1800.00", text(r, R.id.consume_total));
        assertEquals("1952.00", text(r, R.id.consume_times));
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("会员充值", text(lv.getChildAt(0), R.id.tv_consume_type));
        assertEquals("门店充值", text(lv.getChildAt(0), R.id.tv_consume_tip));
    }

    @Test
    public void sendCouponsToOneMemberThenDetailReloads() {
        loginMerchant();
        // The detail screen is built through an ActivityController instead of start, so the test
        // can later pause and resume this same instance.
        ActivityController<MemberDetailActivity> detail = Robolectric.buildActivity(MemberDetailActivity.class, customer("C0001")).setup();
        waitForReplies();
        MemberDetailActivity d = detail.get();
        assertEquals("2", text(d, R.id.tv_coupons_number));
        click(more(d).tvAbove);
        CouponSendActivity a = next(d, CouponSendActivity.class);
        ListView coupons = (ListView) a.findViewById(R.id.lv_coupons);
        // Saving with no coupon chosen only shows a toast. Rows 2 and 3 then choose two of the
        // four coupons, and the success screen must show their names joined by 、 and 1人 for the
        // single recipient.
        assertEquals(4, coupons.getAdapter().getCount());
        clickBar(a, R.id.coupon_send_title, R.id.btn_right);
        assertTip("请先选择优惠券");

        tap(coupons, 2);
        tap(coupons, 3);
        clickBar(a, R.id.coupon_send_title, R.id.btn_right);
        assertTrue(a.isFinishing());
        CouponSendSuccessActivity done = next(a, CouponSendSuccessActivity.class);
        assertEquals("1人", text(done, R.id.tv_send_number));
        assertEquals("满100减20、新客立减券", text(done, R.id.tv_send_content));
        // The detail is paused before the success screen closes and resumed afterwards, as happens
        // when the user returns to it. The count must then read 4, two more than before, matching
        // the two coupons sent.
        detail.pause();
        clickBar(done, R.id.coupon_success_title, R.id.btn_right);
        assertTrue(done.isFinishing());
        detail.resume();
        waitForReplies();
        assertEquals("4", text(d, R.id.tv_coupons_number));
    }
}
