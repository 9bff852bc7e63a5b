package com.gallavo.horse.coupon;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import com.gallavo.horse.R;
import com.gallavo.horse.activity.LinkeLai.CouponAddActivity;
import com.gallavo.horse.activity.LinkeLai.CouponColorActivity;
import com.gallavo.server.State;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8 job 3: adding a coupon, with its colour and dates. */
public class CouponAddTest extends CouponTestBase {

    private void save(CouponAddActivity a, String tip) {
        click(a, R.id.btn_right);
        assertEquals(tip, toast());
    }

    /** Picks next year's month and day in the date dialog the field opens. */
    private void pick(CouponAddActivity a, int field, int month, int day) {
        click(a, field);
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(R.id.np_left)).setValue(1);
        ((NumberPicker) d.findViewById(R.id.np_right)).setValue(month - 1);
        ((NumberPicker) d.findViewById(R.id.np_day)).setValue(day - 1);
        d.findViewById(R.id.tv_pick_confirm).performClick();
    }

    private State.Coupon last() {
        List<State.Coupon> all = backend.state.coupons;
        return all.get(all.size() - 1);
    }

    @Test
    public void checksInOrderThenSavesStoreAndAllianceCoupons() {
        int count = backend.state.coupons.size();
        CouponAddActivity a = start(CouponAddActivity.class, null);
        assertEquals(View.GONE, a.findViewById(R.id.rl_status).getVisibility());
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
        assertEquals("4/16", text(a, R.id.tv_remark_numbers));
        save(a, "请输入有效天数");
        click(a, R.id.iv_type2_select);
        save(a, "请选择开始时间");
        pick(a, R.id.tv_start_time, 10, 1);
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        assertEquals(year + "-10-01", text(a, R.id.tv_start_time));
        save(a, "请选择结束时间");
        pick(a, R.id.tv_end_time, 9, 30);
        save(a, "结束时间必须在开始时间之后");
        pick(a, R.id.tv_end_time, 10, 7);

        click(a, R.id.rl_chose_color);
        Intent pickColor = next(a);
        assertEquals(120, pickColor.getIntExtra("coupon_color", 0));
        CouponColorActivity colors = start(CouponColorActivity.class, pickColor);
        assertTrue(colors.findViewById(R.id.iv_red_select).isSelected());
        click(colors, R.id.rl_blue);
        assertFalse(colors.findViewById(R.id.iv_red_select).isSelected());
        assertTrue(colors.findViewById(R.id.iv_blue_select).isSelected());
        click(colors, R.id.btn_right);
        assertEquals(119, shadowOf(colors).getResultCode());
        shadowOf(a).receiveResult(pickColor, 119, shadowOf(colors).getResultIntent());
        save(a, "优惠券添加成功！");
        assertEquals(111, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        State.Coupon c = last();
        assertEquals(count + 1, backend.state.coupons.size());
        assertEquals("国庆券", c.title);
        assertEquals("3", c.platform);
        assertEquals("1", c.timeType);
        assertEquals("#509fc9", c.color);
        assertEquals(year + "-10-07", new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.endDatetime));

        CouponAddActivity alliance = start(CouponAddActivity.class, new Intent().putExtra("is_alliances", true));
        assertEquals(View.VISIBLE, alliance.findViewById(R.id.rl_status).getVisibility());
        click(alliance, R.id.sb_status);
        saveCoupon(alliance, "联盟下午茶券");
        assertEquals("2", last().platform);
        assertEquals("2", last().useStatus);
        assertEquals(7, last().fixedTerm);
        assertEquals(4, shadowOf(alliance).getResultIntent().getIntExtra("coupon_type", 0));
    }
}
