/*
 * Tests the member marketing rules: the consumption list with its discount and reduction rules,
 * the recharge list, the add form's checks, and deleting rules in edit mode. openList reaches a
 * list through the MemberSaleActivity menu. add drives MemberSaleAddActivity from the Intent the
 * list sent and then hands the form's result back to the list. fill types each step's fields and
 * checks the toast, and row joins a row's rule text and level text with a space so each row
 * compares as one string.
 */
package com.gallavo.horse.members;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.gallavo.horse.R;
import com.gallavo.horse.activity.LinkeLai.MemberConsumeSaleActivity;
import com.gallavo.horse.activity.LinkeLai.MemberSaleActivity;
import com.gallavo.horse.activity.LinkeLai.MemberSaleAddActivity;
import com.gallavo.server.State;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberSaleTest extends MembersTestBase {

    private MemberConsumeSaleActivity openList(int rowId) {
        loginMerchant();
        MemberSaleActivity menu = start(MemberSaleActivity.class, new Intent());
        click(menu.findViewById(rowId));
        return next(menu, MemberConsumeSaleActivity.class);
    }

    /** Each step types {field, value} pairs, saves and expects the tip; the last pair ends the form. */
    private void fill(Activity a, Object[][] steps) {
        for (Object[] step : steps) {
            // Pairs are read only while two items remain, so a step of odd length ends with its
            // expected tip. A step of even length, like the last one that makes the form valid, is
            // saved without checking any toast.
            for (int i = 0; i + 1 < step.length; i += 2) {
                type(a, (Integer) step[i], (String) step[i + 1]);
            }
            clickBar(a, R.id.sale_add_title, R.id.btn_right);
            if (step.length % 2 == 1) assertTip((String) step[step.length - 1]);
        }
    }

    /**
     * Adds a rule through the add screen and hands its result back to the list; with chooseLevel
     * the rule is for 白银会员 only, picked in the level grid once the form is otherwise valid.
     */
    private void add(MemberConsumeSaleActivity list, Object[][] steps, boolean chooseLevel) {
        click(list.findViewById(R.id.tv_add_sale));
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        MemberSaleAddActivity a = start(MemberSaleAddActivity.class, intent);
        // The form opens on the discount type. When the first step types into ed_m, tv_type_2 is
        // clicked first to switch to the reduction form.
        if (Integer.valueOf(R.id.ed_m).equals(steps[0][0])) click(a.findViewById(R.id.tv_type_2));
        // Clicking sb_is_currency makes a level choice required. That is why the last step expects
        // 请至少选择一个会员等级, and grid cell 2 is tapped and saved only after that step.
        if (chooseLevel) click(a.findViewById(R.id.sb_is_currency));
        fill(a, steps);
        if (chooseLevel) {
            tap((GridView) a.findViewById(R.id.gv_member_level), 2);
            clickBar(a, R.id.sale_add_title, R.id.btn_right);
        }
        assertEquals("添加营销成功", successText());
        closeSuccessDialog();
        assertTrue(a.isFinishing());
        // The form's own result code and result Intent are passed to the list, so the list reacts
        // to exactly what the form set.
        shadowOf(list).receiveResult(intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        waitForReplies();
    }

    private static String row(ListView lv, int position) {
        return text(lv.getChildAt(position), R.id.tv_sale_name) + " " + text(lv.getChildAt(position), R.id.tv_enable_level);
    }

    @Test
    public void consumeRulesAddDiscountAndReductionThenDelete() {
        MemberConsumeSaleActivity list = openList(R.id.rl_consume_sale);
        ListView lv = (ListView) list.findViewById(R.id.lv_consume_sale);
        assertEquals("会员消费营销", text(list.findViewById(R.id.consume_sale_title), R.id.tv_title));
        assertEquals("满100元享9.0折 通用", row(lv, 0));
        assertEquals("满200元减20元 白银会员,黄金会员", row(lv, 1));

        // Traced: the discount must be present, must parse, and must be below 1, and 0.85 shows as
        // 8.5折. A minimum amount of 300.129 shows as 300.12, cut to two decimals rather than
        // rounded.
        add(list, new Object[][]{
                {"请输入折扣值"},
                {R.id.ed_discount, ".", "折扣输入有误"},
                {R.id.ed_discount, "1", "折扣值不能大于等于1"},
                {R.id.ed_discount, "0.85", "请输入最低消费金额"},
                {R.id.ed_min_amount, ".", "最低消费金额输入有误"},
                {R.id.ed_min_amount, "300.129"}}, false);
        assertEquals("满300.12元享8.5折 通用", row(lv, 2));

        // The reduction may not exceed the amount, so 60 against 50 is refused. 5 is accepted once
        // 白银会员 is chosen, and the saved rule has type 2 and suit_rules 2.
        add(list, new Object[][]{
                {R.id.ed_m, "", "请输入消费金额"},
                {R.id.ed_m, ".", "消费金额输入有误"},
                {R.id.ed_m, "50", "请输入优惠金额"},
                {R.id.ed_j, ".", "优惠金额输入有误"},
                {R.id.ed_j, "60", "请输入消费金额不能小于优惠金额"},
                {R.id.ed_j, "5", "请至少选择一个会员等级"}}, true);
        assertEquals("满50元减5元 白银会员", row(lv, 3));
        State.Discount saved = backend.state.discounts.get(backend.state.discounts.size() - 1);
        assertEquals("2", saved.type);
        assertEquals("2", saved.suit_rules);

        // The list title's right button enters edit mode, and the edit title's right button
        // deletes. Rows 0 and 3, the first seeded rule and the new reduction, are removed, leaving
        // 2 rows. The backend still holds 4 discounts, so it keeps rules this list does not show.
        clickBar(list, R.id.consume_sale_title, R.id.btn_right);
        clickBar(list, R.id.edit_sale_title, R.id.btn_right);
        assertTip("请至少选择一个营销");
        tap(lv, 0);
        tap(lv, 3);
        clickBar(list, R.id.edit_sale_title, R.id.btn_right);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("满200元减20元 白银会员,黄金会员", row(lv, 0));
        assertEquals(View.GONE, list.findViewById(R.id.edit_sale_title).getVisibility());
        assertEquals(4, backend.state.discounts.size());
    }

    @Test
    public void rechargeRuleAdded() {
        MemberConsumeSaleActivity list = openList(R.id.rl_charge_sale);
        ListView lv = (ListView) list.findViewById(R.id.lv_consume_sale);
        assertEquals("充500元送50元 通用", row(lv, 0));
        assertEquals("充1000元送150元 黄金会员", row(lv, 1));
        // The recharge form checks the charge amount and then the gift amount, each for presence
        // and for format. No level is chosen, so the new rule shows 通用.
        add(list, new Object[][]{
                {"请输入充值金额"},
                {R.id.ed_charge_amount, ".", "充值金额输入有误"},
                {R.id.ed_charge_amount, "800", "请输入赠送金额"},
                {R.id.ed_give_amount, ".", "赠送金额输入有误"},
                {R.id.ed_give_amount, "88"}}, false);
        assertEquals("充800元送88元 通用", row(lv, 2));
    }
}
