/*
 * Drives the bills tab of HomeActivity against seeded orders, checking totals, the store pie,
 * paging, pull-to-refresh, filters, the month report and order details. openBills logs in, builds
 * the home screen and keeps the sticky list and its adapter in fields that the other helpers use,
 * so every test calls it first. Row helpers work in adapter positions, except tapRow, which clicks
 * the wrapped ListView, where header views come first.
 */
package com.gallavo.horse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.gallavo.horse.activity.HomeActivity;
import com.gallavo.horse.activity.LoginActivity;
import com.gallavo.horse.activity.MonthAccountActivity;
import com.gallavo.horse.activity.OrderDetailActivity;
import com.gallavo.horse.activity.SelectAccountActivity;
import com.gallavo.horse.adapter.AccountDetailAdapter;
import com.gallavo.horse.beans.AccountDetail;
import com.gallavo.horse.dialog.BottomDialog;
import com.gallavo.horse.utils.Utils;
import com.gallavo.horse.widget.stickylistheaders.StickyListHeadersListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bills tab (seed: 24 orders today, 16 paid, all of 总店; more in the two months before). */
public class BillsTest extends ServerTestBase {
    private HomeActivity home;
    private StickyListHeadersListView list;
    private AccountDetailAdapter adapter;

    /**
     * An empty store login id selects one password and any id selects the other; the wait after
     * setup lets the list and totals fill before they are read.
     */
    private void openBills(String storeLoginId) {
        login("13800000000", storeLoginId.isEmpty() ? "123456" : "654321", storeLoginId);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForReplies();
        list = (StickyListHeadersListView) home.findViewById(R.id.lv_account_history);
        adapter = (AccountDetailAdapter) list.getAdapter();
    }

    private AccountDetail item(int i) {
        return (AccountDetail) adapter.getItem(i);
    }

    /**
     * Builds month keys as the adapter's header ids are compared against. For year Y in month
     * index 0, monthsAgo 1 rolls back to Y - 1 and month index 11, giving (Y - 1) * 100 + 12; the
     * + 1 turns Calendar's zero-based month into 1 to 12.
     */
    private long yyyyMM(int monthsAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -monthsAgo);
        return c.get(Calendar.YEAR) * 100 + c.get(Calendar.MONTH) + 1;
    }

    private void scrollToEnd() {
        // Selecting the last row is what makes the list load its next page; the wait lets that
        // reply arrive.
        list.setSelection(adapter.getCount() - 1);
        waitForReplies();
    }

    private Intent tapRow(int listPosition) {
        // Positions count the list's header views, so with the pie header, adapter row k is
        // position 1 + k.
        list.getWrappedList().performItemClick(null, listPosition, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    private String tradeNo(Intent intent) {
        return ((AccountDetail) intent.getSerializableExtra("QRCode")).trade_no;
    }

    @Test
    public void billListShowsTodayPagedWithTotalsStorePieAndPullToRefresh() {
        openBills("");
        // Only the 16 paid orders count; 3990.00 minus the 23.94 fee gives the 3966.06 that
        // arrives.
        assertEquals("交易额 ¥3990.00", text(home, R.id.tv_total_amount));
        assertEquals("交易笔数 16", text(home, R.id.tv_total_count));
        assertEquals("手续费 ¥23.94", text(home, R.id.tv_total_fee));
        assertEquals("3966.06", text(home, R.id.tv_arrive_amount));
        // 分店 has no paid order today, so only 总店 is in the pie
        List<PieEntry> slices = ((PieChart) home.findViewById(R.id.pie_store)).getData().getDataSet().getValues();
        assertEquals(1, slices.size());
        assertEquals(3990f, slices.get(0).getY(), 0.01);
        assertEquals(1, list.getHeaderViewsCount());
        // The first page holds 20 of the 24 orders, newest first: T20024 at index 0, and T20001 at
        // index 23 once the next page is in.
        assertEquals(20, adapter.getCount());
        assertEquals(yyyyMM(0), adapter.getHeaderId(0));
        assertEquals("T20024", item(0).trade_no);

        scrollToEnd();
        assertEquals(24, adapter.getCount());
        assertEquals("T20001", item(23).trade_no);

        // pull down at the top: page 1 again
        list.setSelection(0);
        waitForReplies();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) home.findViewById(R.id.refresh_layout);
        long t = SystemClock.uptimeMillis();
        // A press at y 100 followed by 13 moves in 40-pixel steps to 600 pulls the list down 500
        // pixels.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 600; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        // Robolectric draws no frames: the spinner's animation is moved to its end and drawn,
        // which hands the pull to the refresh listener
        refresh.getChildAt(1).getAnimation().setStartTime(-1000);
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        refresh.draw(canvas);
        refresh.draw(canvas);
        waitForReplies();
        // The refresh reloads page 1 only, dropping the 4 rows of page 2, and the spinner is
        // stopped afterwards.
        assertEquals(20, adapter.getCount());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void clerkSeesOnlyTheStoreAndLogsOut() {
        openBills("zongdian01");
        // A store clerk gets 16 rows, fewer than one page, all of 总店, and no pie header.
        assertEquals(16, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            assertEquals("总店", item(i).store_alias);
        }
        assertEquals(0, list.getHeaderViewsCount());
        TextView logout = (TextView) home.findViewById(R.id.btn_left);
        assertEquals("退出", logout.getText().toString());
        // Logging out goes through a BottomDialog; its lower button confirms.
        logout.performClick();
        ((BottomDialog) ShadowDialog.getLatestDialog()).tvBelow.performClick();
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Logout also clears the stored access token.
        assertEquals("", GallavoHorseApp.getInstance().getAccessToken());
    }

    /**
     * Sets a date through the picker dialog. np_left holds years with the current year at value 2,
     * so last year is 1; np_right takes Calendar's zero-based month, and np_day takes the day
     * minus 1.
     */
    private void pickDate(Activity select, int field, Calendar day) {
        select.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.np_left)).setValue(day.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR) + 2);
        ((NumberPicker) dialog.findViewById(R.id.np_right)).setValue(day.get(Calendar.MONTH));
        ((NumberPicker) dialog.findViewById(R.id.np_day)).setValue(day.get(Calendar.DAY_OF_MONTH) - 1);
        dialog.findViewById(R.id.tv_pick_confirm).performClick();
    }

    @Test
    public void filterReturnsDatesAndStatusAndTheListPagesWithIt() {
        openBills("");
        home.findViewById(R.id.btn_right).performClick();
        Intent request = shadowOf(home).getNextStartedActivity();
        SelectAccountActivity select = Robolectric.buildActivity(SelectAccountActivity.class, request).setup().get();
        Calendar today = Calendar.getInstance();
        Calendar from = Calendar.getInstance();
        from.add(Calendar.MONTH, -2);
        from.set(Calendar.DAY_OF_MONTH, 1);
        // Start after end first: the screen must refuse with a toast and stay open.
        pickDate(select, R.id.tv_start_date, today);
        pickDate(select, R.id.tv_end_date, from);
        select.findViewById(R.id.btn_right).performClick();
        assertEquals("结束日期不能早于开始日期", ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());

        pickDate(select, R.id.tv_start_date, from);
        pickDate(select, R.id.tv_end_date, today);
        ((RadioGroup) select.findViewById(R.id.rg_order_status)).getChildAt(2).performClick(); // 支付成功
        select.findViewById(R.id.btn_right).performClick();
        // Status child 2 comes back as "2", and the dates come back in calendar2YMD form, trimmed.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals(Utils.calendar2YMD(from).trim(), result.getStringExtra("START_TIME"));
        assertEquals(Utils.calendar2YMD(today).trim(), result.getStringExtra("END_TIME"));
        assertEquals("2", result.getStringExtra("ORDER_STATUS"));

        shadowOf(home).receiveResult(request, Activity.RESULT_OK, result);
        waitForReplies();
        // Filtered results page like the default list: 20 rows first, then two scrolls to the end
        // reach all 33 paid rows in the range.
        assertEquals(20, adapter.getCount());
        scrollToEnd();
        scrollToEnd();
        // 16 today, 10 last month, 7 the month before
        assertEquals(33, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            assertEquals("2", item(i).status);
        }
        // Rows 0–15 are this month, 16–25 last month and 26–32 the month before, so 16 is the
        // first row of last month and 32 is the last row overall.
        assertEquals(yyyyMM(0), adapter.getHeaderId(0));
        assertEquals(yyyyMM(1), adapter.getHeaderId(16));
        assertEquals(yyyyMM(2), adapter.getHeaderId(32));
    }

    @Test
    public void monthHeaderOpensTheMonthReport() {
        openBills("");
        ((View) list.findViewById(R.id.tv_account_month).getParent()).performClick();
        // TITLE is year and month without zero padding, e.g. month 3 of year Y gives Y-3.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(yyyyMM(0) / 100 + "-" + yyyyMM(0) % 100, intent.getStringExtra("TITLE"));
        MonthAccountActivity month = Robolectric.buildActivity(MonthAccountActivity.class, intent).setup().get();
        waitForReplies();
        assertEquals(intent.getStringExtra("TITLE"), text(month, R.id.tv_title));
        assertEquals("交易额 ¥3990.00", text(month, R.id.tv_total_amount));
        assertEquals("交易笔数 16", text(month, R.id.tv_total_count));
        ListView rows = (ListView) month.findViewById(R.id.lv_month_account);
        // The report lists all 24 of this month's orders, while its totals count the 16 paid ones;
        // newest first, row 3 is T20024 - 3 = T20021.
        assertEquals(24, rows.getAdapter().getCount());
        rows.performItemClick(null, 3, 0);
        Intent detail = shadowOf(month).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T20021", tradeNo(detail));
    }

    @Test
    public void orderDetailShowsTheTappedOrder() {
        openBills("");
        // 1 + 6 skips the pie header to reach adapter row 6, which is T20024 - 6 = T20018.
        Intent paid = tapRow(1 + 6);
        assertEquals("T20018", tradeNo(paid));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, paid).setup().get();
        assertEquals("Q10000002(门口桌牌)", text(detail, R.id.tv_qr_code));
        assertEquals("194.50", text(detail, R.id.tv_amount));
        assertEquals("支付成功", text(detail, R.id.tv_order_status));
        assertEquals(R.mipmap.ic_success, shadowOf(((ImageView) detail.findViewById(R.id.iv_order_status)).getDrawable()).getCreatedFromResId());
        assertEquals("支付宝", text(detail, R.id.tv_pay_type));
        assertEquals("T20018", text(detail, R.id.tv_order_no));
        // The time shown is the same record's gmt_time formatted by Utils.getTime.
        assertEquals(Utils.getTime(Long.parseLong(((AccountDetail) paid.getSerializableExtra("QRCode")).gmt_time)), text(detail, R.id.tv_order_time));
        assertEquals("扫码收款", text(detail, R.id.tv_deal_type));
        assertEquals("加急单", text(detail, R.id.tv_order_memo));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_memo).getVisibility());

        // Row 5 (T20019) is unpaid, so it shows a different icon and no memo line.
        detail = Robolectric.buildActivity(OrderDetailActivity.class, tapRow(1 + 5)).setup().get();
        assertEquals("待支付", text(detail, R.id.tv_order_status));
        assertEquals(R.mipmap.ic_wait, shadowOf(((ImageView) detail.findViewById(R.id.iv_order_status)).getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.ll_memo).getVisibility());
    }

    @Test
    public void tapAfterARefreshThatKeepsThePieHeaderOpensTheTappedOrder() {
        openBills("");
        home.findViewById(R.id.btn_right).performClick();
        // only unpaid orders: every store sums to zero, the pie header stays in the list
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("START_TIME", "").putExtra("END_TIME", "").putExtra("ORDER_STATUS", "1"));
        waitForReplies();
        // No store has a paid total, yet the pie is still a list header, so position 1 must still
        // map to adapter row 0.
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(item(0).trade_no, tradeNo(tapRow(1)));
    }

    /**
     * Runs the whole filter round trip: open the filter screen, pick dates and a status child,
     * confirm, and hand the result back to home.
     */
    private void filter(Calendar from, Calendar to, int statusIndex) {
        home.findViewById(R.id.btn_right).performClick();
        Intent request = shadowOf(home).getNextStartedActivity();
        SelectAccountActivity select = Robolectric.buildActivity(SelectAccountActivity.class, request).setup().get();
        pickDate(select, R.id.tv_start_date, from);
        pickDate(select, R.id.tv_end_date, to);
        ((RadioGroup) select.findViewById(R.id.rg_order_status)).getChildAt(statusIndex).performClick();
        select.findViewById(R.id.btn_right).performClick();
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        waitForReplies();
    }

    @Test
    public void aFilterThatMatchesNothingEmptiesTheListAndThePie() {
        openBills("");
        Calendar today = Calendar.getInstance();
        filter(today, today, 1); // 待支付 today
        // Today has 5 orders with status child 1.
        assertEquals(5, adapter.getCount());
        Calendar from = Calendar.getInstance();
        from.add(Calendar.MONTH, -1);
        from.set(Calendar.DAY_OF_MONTH, 1);
        Calendar to = (Calendar) from.clone();
        to.set(Calendar.DAY_OF_MONTH, to.getActualMaximum(Calendar.DAY_OF_MONTH));
        filter(from, to, 1); // 待支付 last month: none
        // An empty result shows a toast, empties both the list and the pie, and keeps the pie
        // header.
        assertEquals("暂无数据", toast());
        assertEquals(0, adapter.getCount());
        assertEquals(0, ((PieChart) home.findViewById(R.id.pie_store)).getData().getDataSet().getValues().size());
        assertEquals(1, list.getHeaderViewsCount());
    }
}
