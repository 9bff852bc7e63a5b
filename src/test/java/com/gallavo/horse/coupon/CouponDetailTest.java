package com.gallavo.horse.coupon;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.gallavo.horse.R;
import com.gallavo.horse.activity.LinkeLai.CouponDetailActivity;
import com.gallavo.horse.utils.DateUtils;
import com.gallavo.horse.utils.Utils;
import com.gallavo.server.State;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/** Issue 8 job 4: a coupon's detail and its last 30 days. */
public class CouponDetailTest extends CouponTestBase {

    private CouponDetailActivity open(String id, boolean alliance) {
        State.Coupon c = backend.state.coupon(id);
        return start(CouponDetailActivity.class, new Intent().putExtra("CardSerialNo", c.cardSerialNo)
                .putExtra("CouponId", id).putExtra("is_alliances", alliance));
    }

    private static String day(ViewGroup list, int row, int id) {
        return text(list.getChildAt(row), id);
    }

    @Test
    public void storeCouponTotalsChartAndDays() {
        State.Coupon c = backend.state.coupon("1");
        CouponDetailActivity a = open("1", false);
        assertEquals("新客立减券", text(a, R.id.tv_title));
        assertEquals("满50元可用", text(a, R.id.tv_coupon_tip1));
        assertEquals("领券后30天有效", text(a, R.id.tv_coupon_tip2));
        assertEquals("新客到店使用", text(a, R.id.tv_coupon_description));
        assertEquals(String.valueOf(c.sendNum), text(a, R.id.tv_coupons_sent));
        assertEquals(String.valueOf(c.checkNum), text(a, R.id.tv_coupons_used));
        assertEquals(Utils.formatMoney(c.discountAmount), text(a, R.id.tv_discount_money));
        assertEquals(a.getResources().getColor(R.color.green_1),
                ((ColorDrawable) a.findViewById(R.id.rl_title).getBackground()).getColor());
        LinearLayout days = (LinearLayout) a.findViewById(R.id.ll_statistics);
        LinearLayout dates = (LinearLayout) a.findViewById(R.id.ll_dates);
        LineChart chart = (LineChart) a.findViewById(R.id.line_chart);
        // seed: today 3 sent 1 used, 3 days ago 4/2, 6 days ago 5/3, 9 days ago 6/0, 27 days ago 5/2
        assertEquals(7, days.getChildCount());
        assertEquals(DateUtils.dateToString(new Date()), day(days, 0, R.id.tv_send_date));
        assertEquals("3", day(days, 0, R.id.tv_sent_count));
        assertEquals("1", day(days, 0, R.id.tv_used_count));
        assertEquals("0", day(days, 1, R.id.tv_sent_count));
        assertEquals("2", day(days, 3, R.id.tv_used_count));
        assertEquals(7, dates.getChildCount());
        assertEquals(5f, chart.getData().getYMax(), 0);
        click(a, R.id.tv_two_week);
        assertEquals(14, days.getChildCount());
        assertEquals("6", day(days, 9, R.id.tv_sent_count));
        assertEquals(6f, chart.getData().getYMax(), 0);
        click(a, R.id.tv_one_month);
        assertEquals(30, days.getChildCount());
        assertEquals(6, dates.getChildCount());
        assertEquals("5", day(days, 27, R.id.tv_sent_count));
        click(a, R.id.tv_one_week);
        assertEquals(7, days.getChildCount());
    }

    @Test
    public void allianceCouponTodayAndTotalPages() {
        CouponDetailActivity a = open("7", true);
        assertEquals(View.GONE, a.findViewById(R.id.rl_detail1).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.vp_detail2).getVisibility());
        BigDecimal turnover = BigDecimal.ZERO;
        for (State.Event e : backend.state.couponEvents) {
            if (e.couponId == 7) {
                turnover = turnover.add(e.turnover);
            }
        }
        ViewGroup pager = (ViewGroup) ((ViewGroup) a.findViewById(R.id.vp_detail2)).getChildAt(0);
        assertEquals("今日成交额（元）", text(pager.getChildAt(0), R.id.tv_detail_tip1));
        assertEquals("0.00", text(pager.getChildAt(0), R.id.tv_detail_turn_over));
        assertEquals("累计成交额（元）", text(pager.getChildAt(1), R.id.tv_detail_tip1));
        assertEquals(Utils.formatMoney(turnover), text(pager.getChildAt(1), R.id.tv_detail_turn_over));
        assertEquals(String.valueOf(backend.state.coupon("7").sendNum), text(pager.getChildAt(1), R.id.tv_detail_sent));
        assertEquals(7, ((ViewGroup) a.findViewById(R.id.ll_statistics)).getChildCount());
    }
}
