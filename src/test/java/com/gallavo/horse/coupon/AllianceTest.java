/*
 * Drives the alliance statistics screen and the alliance coupon list under Robolectric against
 * seeded backend state, then checks what they render. The show helper starts the statistics screen
 * with an alliances_type extra. Each statistics test reads the header pages, the per-day rows and
 * the line chart's highest Y value. The coupon-list tests find each tab's ListView through its
 * fragment's coupon_type argument and read the counts from the tab titles. They also route an
 * added coupon's result back by hand. Tests change backend.state directly before a click or pull,
 * so each change must come before the reload it is meant to affect.
 */
package com.gallavo.horse.coupon;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.gallavo.horse.Constants;
import com.gallavo.horse.R;
import com.gallavo.horse.activity.LinkeLai.AlliancesCouponActivity;
import com.gallavo.horse.activity.LinkeLai.AlliancesShowActivity;
import com.gallavo.horse.activity.LinkeLai.CouponAddActivity;
import com.gallavo.horse.activity.LinkeLai.MemberCouponActivity;
import com.gallavo.server.State;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Alliance effect, income and advert statistics; the alliance coupons. */
public class AllianceTest extends CouponTestBase {

    /**
     * The titles asserted below tie type 1 to effect, 2 to income and 3 to advert statistics.
     */
    private AlliancesShowActivity show(int type) {
        return start(AlliancesShowActivity.class, new Intent().putExtra("alliances_type", type));
    }

    /** Header page 0 (today) or 1 (total). */
    private static View page(AlliancesShowActivity a, int i) {
        // Assumes the title pager holds a single container whose children are the header pages in
        // order.
        return ((ViewGroup) ((ViewGroup) a.findViewById(R.id.view_pager_title)).getChildAt(0)).getChildAt(i);
    }

    private static String listCell(AlliancesShowActivity a, int row, int id) {
        // Rows are read by position from today backwards; in the income test row 2 holds the
        // values seeded two days ago.
        return text(((ViewGroup) a.findViewById(R.id.ll_statistics)).getChildAt(row), id);
    }

    private static float chartMax(AlliancesShowActivity a) {
        return ((LineChart) a.findViewById(R.id.line_chart)).getData().getYMax();
    }

    @Test
    public void effectShowsCountPagesChartAndList() {
        AlliancesShowActivity a = show(1);
        assertEquals("联盟效果展示", text(a, R.id.tv_title));
        assertEquals("已有3张联盟优惠券", text(a, R.id.tv_coupon_show));
        // The total page must show the sum of sendNum over every coupon with platform "2", so
        // seeding another such coupon changes this expected value.
        int sent = 0;
        for (State.Coupon c : backend.state.coupons) {
            sent += c.platform.equals("2") ? c.sendNum : 0;
        }
        assertEquals(String.valueOf(sent), text(page(a, 1), R.id.tv_sub_sent));
        // Seven rows: the list covers one week.
        assertEquals(7, ((LinearLayout) a.findViewById(R.id.ll_statistics)).getChildCount());
        assertTrue(chartMax(a) > 0);
        click(a, R.id.rl_coupon_show);
        // The coupon-count row leads to the alliance coupon list.
        assertEquals(AlliancesCouponActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void incomeShowsHelpedSendsAndUses() {
        // seed: today 1 helped send, 0 uses, 0.20 income; 2 days ago 7 sends, 2 uses
        AlliancesShowActivity a = show(2);
        assertEquals("联盟收益统计", text(a, R.id.tv_title));
        // The income variant hides the coupon-count row.
        assertEquals(View.GONE, a.findViewById(R.id.rl_coupon_show).getVisibility());
        assertEquals("0.20", text(page(a, 0), R.id.tv_turn_over));
        assertEquals("1", text(page(a, 0), R.id.tv_sub_sent));
        assertEquals("帮投放数", text(a, R.id.tv_tip1));
        // Row 2 is two days ago, with the seeded 7 sends and 2 uses; 7 is also the week's largest
        // value, which the chart check confirms.
        assertEquals("7", listCell(a, 2, R.id.tv_sent_count));
        assertEquals("2", listCell(a, 2, R.id.tv_used_count));
        assertEquals(7f, chartMax(a), 0);
    }

    @Test
    public void advertStatisticsShowExposuresAndIncome() {
        // seed: today 40 exposures and 2.00 income; the most in a week 125, five days ago
        AlliancesShowActivity a = show(3);
        assertEquals("广告成效统计", text(a, R.id.tv_title));
        assertEquals("2.00", text(page(a, 0), R.id.tv_turn_over));
        assertEquals("40", text(page(a, 0), R.id.tv_exposure_count));
        assertEquals("曝光数", text(a, R.id.tv_list_title1));
        assertEquals(View.GONE, a.findViewById(R.id.tv_tip2).getVisibility());
        assertEquals("40", listCell(a, 0, R.id.tv_sent_count));
        // The list cell shows the income as "2.0", while the header shows it as "2.00".
        assertEquals("2.0", listCell(a, 0, R.id.tv_used_count));
        // The 125 exposures from five days ago, not today's 40, set the chart maximum.
        assertEquals(125f, chartMax(a), 0);
    }

    /** The coupons list of the tab of coupon_type. */
    private static ListView tab(FragmentActivity a, int type) {
        // A fragment's coupon_type argument identifies its tab; every fragment in the manager must
        // have arguments, or getInt is called on null.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("coupon_type") == type) {
                return (ListView) f.getView().findViewById(R.id.lv_coupons);
            }
        }
        // A missing tab fails the test, with the type in the message, instead of returning null.
        throw new AssertionError("no tab " + type);
    }

    private static String tabTitle(FragmentActivity a, int i) {
        // The strip's first child holds one TextView per tab, in the order opened, closed,
        // expired.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.pager_title)).getChildAt(0);
        return ((TextView) tabs.getChildAt(i)).getText().toString();
    }

    /** Adds a coupon through the add screen, whose result goes back to a. */
    private void addCoupon(AlliancesCouponActivity a) {
        click(a, R.id.btn_right);
        // getNextStartedActivity takes the intent off the started queue, so it is read once, right
        // after the click.
        Intent addIntent = next(a);
        CouponAddActivity add = start(CouponAddActivity.class, addIntent);
        saveCoupon(add, "联盟咖啡券");
        // Robolectric does not deliver results between separately built activities, so the add
        // screen's result intent is handed to a by hand under request code 111.
        shadowOf(a).receiveResult(addIntent, 111, shadowOf(add).getResultIntent());
        waitForReplies();
    }

    @Test
    public void stopMovesACouponAndAddFillsTheRightTab() {
        // Platform "2" with couponStatus "2" puts coupon 50 in the expired tab as its only row.
        State.Coupon expired = coupon(50);
        expired.platform = "2";
        expired.couponStatus = "2";
        AlliancesCouponActivity a = start(AlliancesCouponActivity.class, null);
        assertEquals("已开启(2)", tabTitle(a, 0));
        assertEquals("已关闭(1)", tabTitle(a, 1));
        assertEquals("已过期(1)", tabTitle(a, 2));
        // Expired rows hide the stop button.
        assertEquals(View.GONE, row(tab(a, Constants.COUPON_EXPIRED), 0).findViewById(R.id.tv_send_coupon).getVisibility());
        ListView opened = tab(a, Constants.COUPON_OPENED);
        View first = row(opened, 0);
        assertEquals("停 用", text(first, R.id.tv_send_coupon));
        // Stopping the first opened coupon sets coupon 8's useStatus to "2", which moves it from
        // opened to closed: the counts go from 2/1 to 1/2.
        first.findViewById(R.id.tv_send_coupon).performClick();
        waitForReplies();
        assertEquals("修改成功", toast());
        assertEquals("2", backend.state.coupon("8").useStatus);
        assertEquals("已开启(1)", tabTitle(a, 0));
        assertEquals("已关闭(2)", tabTitle(a, 1));
        assertEquals(2, tab(a, Constants.COUPON_CLOSED).getCount());
        tap(tab(a, Constants.COUPON_CLOSED), 0);
        // A closed alliance coupon opens its detail with is_alliances set.
        assertTrue(next(a).getBooleanExtra("is_alliances", false));

        // The form's status switch is left untouched, so the new coupon joins the opened tab: the
        // count returns to 2 and its row, with amount 10, comes first.
        addCoupon(a);
        assertEquals("已开启(2)", tabTitle(a, 0));
        assertEquals("10", text(row(tab(a, Constants.COUPON_OPENED), 0), R.id.tv_coupon_amount));

        // a stop whose answer comes after the screen is left
        ActivityController<AlliancesCouponActivity> left = Robolectric.buildActivity(AlliancesCouponActivity.class).setup();
        waitForReplies();
        // The stop request goes out, and the screen is destroyed before the next wait delivers the
        // reply; the success toast must still appear.
        row(tab(left.get(), Constants.COUPON_OPENED), 0).findViewById(R.id.tv_send_coupon).performClick();
        left.pause().stop().destroy();
        waitForReplies();
        assertEquals("修改成功", toast());
    }

    /** Recreated (a rotation) on its second tab, the screen still counts its tabs and reloads the tab an added coupon joins. */
    @Test
    public void recreatedScreenCountsAndReloadsTheRightTab() {
        ActivityController<AlliancesCouponActivity> c = Robolectric.buildActivity(AlliancesCouponActivity.class).setup();
        waitForReplies();
        ((ViewPager) c.get().findViewById(R.id.vp_coupons)).setCurrentItem(1);
        // The pager is left on tab 1, so the rebuilt screen restores fragments from saved state
        // and must still fill every tab count.
        c.recreate();
        waitForReplies();
        AlliancesCouponActivity a = c.get();
        assertEquals("已开启(2)", tabTitle(a, 0));
        assertEquals("已关闭(1)", tabTitle(a, 1));
        // The seed's two opened coupons plus the new one make 3.
        addCoupon(a);
        assertEquals("已开启(3)", tabTitle(a, 0));
        assertEquals("10", text(row(tab(a, Constants.COUPON_OPENED), 0), R.id.tv_coupon_amount));
        // a member's coupons, recreated, still count their tabs
        ActivityController<MemberCouponActivity> m = Robolectric.buildActivity(MemberCouponActivity.class,
                new Intent().putExtra("CUSTOMER_NO", "C0001")).setup();
        waitForReplies();
        // The used tab's title is captured before the rebuild and compared after it, so the count
        // must survive.
        String used = tabTitle(m.get(), 1);
        m.recreate();
        waitForReplies();
        assertEquals(used, tabTitle(m.get(), 1));
    }

    /** Reloads start again at page 1 (no rows repeat past 30); an empty answer clears rows and count. */
    @Test
    public void reloadsStartAtPageOneAndEmptyAnswersClear() throws Exception {
        // These 35 closed alliance coupons plus the seeded closed one make 36, more than one
        // 30-row page.
        for (int i = 0; i < 35; i++) {
            State.Coupon c = coupon(100 + i);
            c.platform = "2";
            c.useStatus = "2";
        }
        AlliancesCouponActivity a = start(AlliancesCouponActivity.class, null);
        ListView opened = tab(a, Constants.COUPON_OPENED), closed = tab(a, Constants.COUPON_CLOSED);
        // Scrolling to the end loads page two: 30 + 6 = 36 rows.
        scrollToEnd(closed);
        assertEquals(36, closed.getCount());
        // Stopping an opened coupon reloads the closed tab from page 1: the title reads 37, but
        // the list holds 30 rows, not the 36 already loaded followed by a repeat.
        row(opened, 0).findViewById(R.id.tv_send_coupon).performClick();
        waitForReplies();
        assertEquals("已关闭(37)", tabTitle(a, 1));
        assertEquals(30, closed.getCount());
        // With coupon 8 stopped above and coupon 7 closed here, no opened coupon remains, so the
        // pull's empty answer must clear the rows and zero the title.
        backend.state.coupon("7").useStatus = "2";
        pull((View) opened.getParent());
        assertEquals(0, opened.getCount());
        assertEquals("已开启(0)", tabTitle(a, 0));
        // the same for a customer's coupons (tab 1: used)
        MemberCouponActivity m = start(MemberCouponActivity.class, new Intent().putExtra("CUSTOMER_NO", "C0001"));
        // Dropping this customer's holdings with publishStatus "3" leaves the used tab empty, so
        // its reload gets an empty answer.
        backend.state.holdings.removeIf(h -> h.customerNo.equals("C0001") && h.publishStatus.equals("3"));
        pull((View) tab(m, Constants.COUPON_USED).getParent());
        assertEquals(0, tab(m, Constants.COUPON_USED).getCount());
        assertEquals("已使用(0)", tabTitle(m, 1));
    }
}
