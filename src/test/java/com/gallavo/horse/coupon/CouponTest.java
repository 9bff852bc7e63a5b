/*
 * Exercises the store coupon list, the add-coupon form, the colour picker and the coupon detail
 * under Robolectric against seeded backend state. Tests add coupons to backend.state before
 * starting a screen. Rows are built directly through the adapter, started intents are taken off
 * the queue, and results are fed back by hand with receiveResult. The form test fills fields one
 * at a time in the order the screen validates them, saving after each to read the next toast. The
 * detail test compares totals, per-day rows, date labels and the chart maximum against the seeded
 * sends and uses over 7, 14 and 30 days.
 */
package com.gallavo.horse.coupon;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.gallavo.horse.Constants;
import com.gallavo.horse.R;
import com.gallavo.horse.activity.LinkeLai.CouponAddActivity;
import com.gallavo.horse.activity.LinkeLai.CouponColorActivity;
import com.gallavo.horse.activity.LinkeLai.CouponDetailActivity;
import com.gallavo.horse.activity.LinkeLai.MemberActivity;
import com.gallavo.horse.activity.LinkeLai.StoreCouponActivity;
import com.gallavo.horse.utils.DateUtils;
import com.gallavo.horse.utils.Utils;
import com.gallavo.server.State;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store's coupons, adding a coupon, a coupon's detail; the coupon row. */
public class CouponTest extends CouponTestBase {

    private static int color(View row, int id) {
        // Reads the colour the text is drawn with in its current state.
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void cardsPagingRefreshDetailAndAdd() throws Exception {
        // These 34 coupons plus the seed's 6 give 40: 30 on the first page, 10 on the second.
        for (int i = 0; i < 34; i++) {
            coupon(100 + i);
        }
        StoreCouponActivity a = start(StoreCouponActivity.class, null);
        ListView lv = (ListView) a.findViewById(R.id.lv_coupons);
        assertEquals(30, lv.getCount());
        scrollToEnd(lv);
        assertEquals(40, lv.getCount());
        // The seeded coupons sort after the 34 added ones: row 34 is sold out, row 35 expired, and
        // row 38 is coupon 2.
        View sold = row(lv, 34);
        assertEquals("已发完", text(sold, R.id.tv_send_coupon));
        assertFalse(sold.findViewById(R.id.tv_send_coupon).isEnabled());
        View expired = row(lv, 35);
        assertEquals(View.GONE, expired.findViewById(R.id.tv_send_coupon).getVisibility());
        // An expired coupon's amount is drawn in gray_1.
        assertEquals(a.getResources().getColor(R.color.gray_1), color(expired, R.id.tv_coupon_amount));
        View card = row(lv, 38);
        assertEquals("20", text(card, R.id.tv_coupon_amount));
        assertEquals("满100元可用", text(card, R.id.tv_coupon_tip1));
        assertEquals("周一至周五可用", text(card, R.id.tv_coupon_tip3));
        card.findViewById(R.id.tv_send_coupon).performClick();
        Intent send = next(a);
        assertEquals(MemberActivity.class.getName(), send.getComponent().getClassName());
        // The send button passes the coupon id, while tapping the row passes the card serial
        // number.
        assertEquals("2", send.getStringExtra("CouponId"));
        tap(lv, 38);
        Intent detail = next(a);
        assertEquals(CouponDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P0000002", detail.getStringExtra("CardSerialNo"));

        click(a, R.id.btn_right);
        Intent addIntent = next(a);
        CouponAddActivity add = start(CouponAddActivity.class, addIntent);
        saveCoupon(add, "新店开张券");
        // Even with a null result intent, the list reloads from page 1: back to 30 rows, with the
        // new coupon first.
        shadowOf(a).receiveResult(addIntent, 111, null);
        waitForReplies();
        assertEquals(30, lv.getCount());
        assertEquals("10", text(row(lv, 0), R.id.tv_coupon_amount));
        assertEquals("周末可用", text(row(lv, 0), R.id.tv_coupon_tip3));
        // Coupon 5000, added on the server only, becomes row 0 after the pull, showing its amount
        // of 88.
        coupon(5000).reduceCost = new BigDecimal("88");
        pull(a.findViewById(R.id.swipe_coupons));
        assertEquals(30, lv.getCount());
        assertEquals("88", text(row(lv, 0), R.id.tv_coupon_amount));
    }

    /** A recycled row shows the new coupon's send button and note as they are. */
    @Test
    public void recycledRowIsReset() {
        StoreCouponActivity a = start(StoreCouponActivity.class, null);
        ListView lv = (ListView) a.findViewById(R.id.lv_coupons);
        View soldOut = row(lv, 0);
        // A built row passed back as convertView tests recycling: row 0 is sold out with a
        // disabled button, and row 1 is expired with a hidden button and a grey note. Reused for
        // the normal coupon at row 2, each must be reset.
        View normal = lv.getAdapter().getView(2, soldOut, lv);
        assertTrue(normal.findViewById(R.id.tv_send_coupon).isEnabled());
        View expired = row(lv, 1);
        normal = lv.getAdapter().getView(2, expired, lv);
        assertEquals("会员到店出示", text(normal, R.id.tv_coupon_tip3));
        // c_aa is the note's normal colour, which replaces the expired grey.
        assertEquals(a.getResources().getColor(R.color.c_aa), color(normal, R.id.tv_coupon_tip3));
    }

    /** On a screen of density 2 an amount of up to 3 characters is 14sp, 28 pixels, in a row and in the detail. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void amountIsSizedInSpOnce() {
        StoreCouponActivity a = start(StoreCouponActivity.class, null);
        ListView lv = (ListView) a.findViewById(R.id.lv_coupons);
        TextView amount = (TextView) row(lv, 2).findViewById(R.id.tv_coupon_amount);
        // At density 2, 14sp is 28 pixels; 56 would mean the size was scaled twice.
        assertEquals(28f, amount.getTextSize(), 0.5f);
        CouponDetailActivity d = open("1", false);
        assertEquals(28f, ((TextView) d.findViewById(R.id.tv_coupon_amount)).getTextSize(), 0.5f);
    }

    private void save(CouponAddActivity a, String tip) {
        click(a, R.id.btn_right);
        assertEquals(tip, toast());
    }

    /** Picks next year's month and day in the date dialog the field opens. */
    private void pick(CouponAddActivity a, int field, int month, int day) {
        click(a, field);
        // The pickers are zero-based: left index 1 selects next year, month m is index m - 1 and
        // day d is index d - 1.
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(R.id.np_left)).setValue(1);
        ((NumberPicker) d.findViewById(R.id.np_right)).setValue(month - 1);
        ((NumberPicker) d.findViewById(R.id.np_day)).setValue(day - 1);
        d.findViewById(R.id.tv_pick_confirm).performClick();
    }

    private State.Coupon last() {
        // A saved coupon is read as the last entry of the backend's list.
        return backend.state.coupons.get(backend.state.coupons.size() - 1);
    }

    @Test
    public void checksInOrderThenSavesStoreAndAllianceCoupons() {
        CouponAddActivity a = start(CouponAddActivity.class, null);
        assertEquals(View.GONE, a.findViewById(R.id.rl_status).getVisibility());
        // Each save stops at the first field that fails, so filling one field per step reveals the
        // next message; a bare "." is rejected as a number.
        save(a, "请输入优惠券名称");
        type(a, R.id.ed_coupon_name, "国庆券");
        save(a, "请输入优惠金额");
        type(a, R.id.ed_coupon_amount, ".");
        save(a, "优惠券金额输入有误");
        type(a, R.id.ed_coupon_amount, "15");
        save(a, "请输入使用条件");
        type(a, R.id.ed_coupon_condition, ".");
        save(a, "使用条件输入有误");
        type(a, R.id.ed_coupon_condition, "99");
        save(a, "请输入最多领取个数");
        type(a, R.id.ed_most_count, "40");
        save(a, "请输入使用说明");
        type(a, R.id.et_remarks, "节日可用");
        // The counter shows the entered length over 16: four characters.
        assertEquals("4/16", text(a, R.id.tv_remark_numbers));
        save(a, "请输入有效天数");
        // Choosing the second validity type swaps the days field for a start and end date, so the
        // next message asks for a start time.
        click(a, R.id.iv_type2_select);
        save(a, "请选择开始时间");
        pick(a, R.id.tv_start_time, 10, 1);
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        assertEquals(year + "-10-01", text(a, R.id.tv_start_time));
        save(a, "请选择结束时间");
        pick(a, R.id.tv_end_time, 9, 30);
        // 30 September falls before 1 October and is refused; 7 October is accepted.
        save(a, "结束时间必须在开始时间之后");
        pick(a, R.id.tv_end_time, 10, 7);

        click(a, R.id.rl_chose_color);
        Intent pickColor = next(a);
        // The picker opens on the form's current colour, red by default.
        assertEquals(Constants.COUPON_RED, pickColor.getIntExtra("coupon_color", 0));
        CouponColorActivity colors = start(CouponColorActivity.class, pickColor);
        assertTrue(colors.findViewById(R.id.iv_red_select).isSelected());
        click(colors, R.id.rl_blue);
        assertTrue(colors.findViewById(R.id.iv_blue_select).isSelected());
        click(colors, R.id.btn_right);
        assertEquals(Constants.COUPON_COLOR_CODE, shadowOf(colors).getResultCode());
        shadowOf(a).receiveResult(pickColor, Constants.COUPON_COLOR_CODE, shadowOf(colors).getResultIntent());
        save(a, "优惠券添加成功！");
        // A successful save returns result code 111 and finishes the form.
        assertEquals(111, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        State.Coupon c = last();
        assertEquals("国庆券", c.title);
        // A plain store coupon is saved with platform "3", and the chosen blue is stored as
        // #509fc9.
        assertEquals("3", c.platform);
        assertEquals("#509fc9", c.color);
        assertEquals(year + "-10-07", new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.endDatetime));

        CouponAddActivity alliance = start(CouponAddActivity.class, new Intent().putExtra("is_alliances", true));
        assertEquals(View.VISIBLE, alliance.findViewById(R.id.rl_status).getVisibility());
        // Clicking sb_status saves the alliance coupon with useStatus "2", and the result names
        // the closed tab.
        click(alliance, R.id.sb_status);
        saveCoupon(alliance, "联盟下午茶券");
        assertEquals("2", last().platform);
        assertEquals("2", last().useStatus);
        assertEquals(Constants.COUPON_CLOSED, shadowOf(alliance).getResultIntent().getIntExtra("coupon_type", 0));
    }

    private CouponDetailActivity open(String id, boolean alliance) {
        // The detail screen receives the coupon's card serial number and id.
        State.Coupon c = backend.state.coupon(id);
        return start(CouponDetailActivity.class, new Intent().putExtra("CardSerialNo", c.cardSerialNo)
                .putExtra("CouponId", id).putExtra("is_alliances", alliance));
    }

    private static String day(ViewGroup list, int row, int id) {
        // Row n is the day n days before today.
        return text(list.getChildAt(row), id);
    }

    @Test
    public void detailTotalsChartAndDays() {
        State.Coupon c = backend.state.coupon("1");
        CouponDetailActivity a = open("1", false);
        assertEquals("新客立减券", text(a, R.id.tv_title));
        assertEquals(String.valueOf(c.sendNum), text(a, R.id.tv_coupons_sent));
        assertEquals(String.valueOf(c.checkNum), text(a, R.id.tv_coupons_used));
        assertEquals(Utils.formatMoney(c.discountAmount), text(a, R.id.tv_discount_money));
        // A store coupon's title bar is green_1.
        assertEquals(a.getResources().getColor(R.color.green_1),
                ((ColorDrawable) a.findViewById(R.id.rl_title).getBackground()).getColor());
        LinearLayout days = (LinearLayout) a.findViewById(R.id.ll_statistics);
        LinearLayout dates = (LinearLayout) a.findViewById(R.id.ll_dates);
        LineChart chart = (LineChart) a.findViewById(R.id.line_chart);
        // seed: today 3 sent 1 used, 3 days ago 4/2, 6 days ago 5/3, 9 days ago 6/0, 27 days ago 5/2
        assertEquals(7, days.getChildCount());
        assertEquals(DateUtils.dateToString(new Date()), day(days, 0, R.id.tv_send_date));
        assertEquals("3", day(days, 0, R.id.tv_sent_count));
        // A day without sends shows 0.
        assertEquals("0", day(days, 1, R.id.tv_sent_count));
        assertEquals("2", day(days, 3, R.id.tv_used_count));
        assertEquals(7, dates.getChildCount());
        // Over one week the maximum is 5, from six days ago; the 6 from nine days ago enters only
        // in the two-week view.
        assertEquals(5f, chart.getData().getYMax(), 0);
        click(a, R.id.tv_two_week);
        assertEquals(14, days.getChildCount());
        assertEquals("6", day(days, 9, R.id.tv_sent_count));
        assertEquals(6f, chart.getData().getYMax(), 0);
        click(a, R.id.tv_one_month);
        assertEquals(30, days.getChildCount());
        // The month view keeps 30 day rows but only 6 date labels.
        assertEquals(6, dates.getChildCount());
        assertEquals("5", day(days, 27, R.id.tv_sent_count));

        // an alliance coupon shows today's and total turnover, commission, sends and uses instead
        a = open("7", true);
        // An alliance coupon hides rl_detail1 and shows a pager: page 0 for today, page 1 for
        // totals.
        assertEquals(View.GONE, a.findViewById(R.id.rl_detail1).getVisibility());
        ViewGroup pager = (ViewGroup) ((ViewGroup) a.findViewById(R.id.vp_detail2)).getChildAt(0);
        assertEquals("0.00", text(pager.getChildAt(0), R.id.tv_detail_turn_over));
        assertEquals("累计发放", text(pager.getChildAt(1), R.id.tv_detail_tip3));
        assertEquals(String.valueOf(backend.state.coupon("7").sendNum), text(pager.getChildAt(1), R.id.tv_detail_sent));
    }
}
