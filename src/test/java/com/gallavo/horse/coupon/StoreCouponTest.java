package com.gallavo.horse.coupon;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gallavo.horse.R;
import com.gallavo.horse.activity.LinkeLai.CouponAddActivity;
import com.gallavo.horse.activity.LinkeLai.CouponDetailActivity;
import com.gallavo.horse.activity.LinkeLai.MemberActivity;
import com.gallavo.horse.activity.LinkeLai.StoreCouponActivity;

import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8 job 2: the store's coupons, and the coupon row. */
public class StoreCouponTest extends CouponTestBase {

    private static int color(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void cardsPagingRefreshDetailAndAdd() throws Exception {
        for (int i = 0; i < 34; i++) {
            coupon(100 + i);
        }
        StoreCouponActivity a = start(StoreCouponActivity.class, null);
        ListView lv = (ListView) a.findViewById(R.id.lv_coupons);
        assertEquals(30, lv.getCount());
        scrollToEnd(lv);
        assertEquals(40, lv.getCount());
        View sold = row(lv, 34);
        assertEquals("已发完", text(sold, R.id.tv_send_coupon));
        assertFalse(sold.findViewById(R.id.tv_send_coupon).isEnabled());
        View expired = row(lv, 35);
        assertEquals(View.GONE, expired.findViewById(R.id.tv_send_coupon).getVisibility());
        assertEquals(a.getResources().getColor(R.color.gray_1), color(expired, R.id.tv_coupon_amount));
        View card = row(lv, 38);
        assertEquals("20", text(card, R.id.tv_coupon_amount));
        assertEquals("满100元可用", text(card, R.id.tv_coupon_tip1));
        assertTrue(text(card, R.id.tv_coupon_tip2).contains("至"));
        assertEquals("周一至周五可用", text(card, R.id.tv_coupon_tip3));
        assertEquals(a.getResources().getColor(R.color.blue_1), color(card, R.id.tv_coupon_amount));
        card.findViewById(R.id.tv_send_coupon).performClick();
        Intent send = next(a);
        assertEquals(MemberActivity.class.getName(), send.getComponent().getClassName());
        assertTrue(send.getBooleanExtra("COUPON", false));
        assertEquals("2", send.getStringExtra("CouponId"));
        tap(lv, 38);
        Intent detail = next(a);
        assertEquals(CouponDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P0000002", detail.getStringExtra("CardSerialNo"));
        assertFalse(detail.getBooleanExtra("is_alliances", true));

        click(a, R.id.btn_right);
        Intent addIntent = next(a);
        CouponAddActivity add = start(CouponAddActivity.class, addIntent);
        saveCoupon(add, "新店开张券");
        assertEquals("优惠券添加成功！", toast());
        assertEquals(111, shadowOf(add).getResultCode());
        shadowOf(a).receiveResult(addIntent, 111, null);
        waitForReplies();
        assertEquals(30, lv.getCount());
        assertEquals("10", text(row(lv, 0), R.id.tv_coupon_amount));
        assertEquals("周末可用", text(row(lv, 0), R.id.tv_coupon_tip3));
        coupon(5000).reduceCost = new BigDecimal("88");
        refresh(a.findViewById(R.id.swipe_coupons));
        assertEquals(30, lv.getCount());
        assertEquals("88", text(row(lv, 0), R.id.tv_coupon_amount));
    }

    /** A recycled row shows the new coupon's send button and note as they are. */
    @Test
    public void recycledRowIsReset() {
        StoreCouponActivity a = start(StoreCouponActivity.class, null);
        ListView lv = (ListView) a.findViewById(R.id.lv_coupons);
        View soldOut = row(lv, 0);
        View normal = lv.getAdapter().getView(2, soldOut, lv);
        assertTrue(normal.findViewById(R.id.tv_send_coupon).isEnabled());
        View expired = row(lv, 1);
        normal = lv.getAdapter().getView(2, expired, lv);
        assertEquals("会员到店出示", text(normal, R.id.tv_coupon_tip3));
        assertEquals(a.getResources().getColor(R.color.c_aa), color(normal, R.id.tv_coupon_tip3));
    }
}
