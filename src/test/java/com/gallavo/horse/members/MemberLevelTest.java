/*
 * Tests the member-level list and its add/edit form against the test backend: listing,
 * multi-select delete, the cap of six levels, the order of the form's checks, and the list's
 * refresh after the form returns RESULT_OK. The form is started from the Intent the list sent for
 * a result. Its result is handed back to the list with receiveResult before the list is read
 * again.
 */
package com.gallavo.horse.members;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.activity.LinkeLai.MemberLevelActivity;
import com.gallavo.horse.activity.LinkeLai.MemberLevelAddOrUpdateActivity;
import com.gallavo.server.State;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberLevelTest extends MembersTestBase {

    /**
     * Every test logs in before the list is started, so the list loads that merchant's levels when
     * it is created.
     */
    private MemberLevelActivity openLevels() {
        loginMerchant();
        return start(MemberLevelActivity.class, new Intent());
    }

    private static ListView rows(Activity a) {
        return (ListView) a.findViewById(R.id.lv_member_level);
    }

    @Test
    public void levelsListDeleteAndAtMostSix() throws Exception {
        MemberLevelActivity a = openLevels();
        ListView lv = rows(a);
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("白银会员", text(lv.getChildAt(1), R.id.tv_level));
        assertEquals("500", text(lv.getChildAt(1), R.id.tv_grow_value));
        // Row 2's icon must be the level_2 mipmap, checked through the resource id that
        // Robolectric records when it creates the drawable.
        ImageView icon = (ImageView) lv.getChildAt(2).findViewById(R.id.iv_level);
        assertEquals(R.mipmap.level_2, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The right title button switches the list to edit mode, shown by the edit title bar
        // becoming visible. Saving there with no row chosen is refused with a toast.
        clickBar(a, R.id.member_level_title, R.id.btn_right);
        assertEquals(View.VISIBLE, a.findViewById(R.id.edit_level_title).getVisibility());
        clickBar(a, R.id.edit_level_title, R.id.btn_right);
        assertTip("请至少选择一个会员等级");
        // Rows 0 and 2 are chosen and deleted. Afterwards level 3 must be gone from the backend,
        // and customer C0001 must be on level 1.
        tap(lv, 0);
        tap(lv, 2);
        assertTrue(lv.getChildAt(2).findViewById(R.id.iv_level_select).isSelected());
        clickBar(a, R.id.edit_level_title, R.id.btn_right);
        assertEquals("删除成功", successText());
        closeSuccessDialog();
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.edit_level_title).getVisibility());
        assertNull(backend.state.level("3"));
        assertEquals("1", backend.state.customer("C0001").vipLevel);

        // Four levels are added straight into the backend state, with rule ids 900 to 903 and
        // critical values 3000 to 3003. After a pull to refresh the list holds 2 + 4 = 6, the cap,
        // so the add button only shows a toast and starts no screen.
        for (int i = 0; i < 4; i++) {
            State.Level l = new State.Level();
            l.rule_id = "90" + i;
            l.member_no = "M100001";
            l.level_name = "等级" + i;
            l.level_critical_value = "300" + i;
            backend.state.levels.add(l);
        }
        pull(a.findViewById(R.id.refresh_layout));
        assertEquals(6, lv.getAdapter().getCount());
        click(a.findViewById(R.id.tv_add_level));
        assertTip("最多添加6个会员等级");
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void addThenEditLevel() {
        MemberLevelActivity list = openLevels();
        click(list.findViewById(R.id.tv_add_level));
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        MemberLevelAddOrUpdateActivity a = start(MemberLevelAddOrUpdateActivity.class, intent);
        // Each row is {name, grow value, consumption, get value, expected tip}. A null leaves that
        // field as it is, so typed values carry over to later steps. Traced: a name of two spaces
        // still counts as empty, a grow value of -1 is below 0, and consumption 0 is refused
        // before the get value -1 is reached in the next step.
        String[][] steps = {
                {null, null, null, null, "请输入会员等级名称"},
                {"  ", null, null, null, "请输入会员等级名称"},
                {"钻石会员", null, null, null, "请输入等级所需成长值"},
                {null, "-1", null, null, "所需成长值不能小于0"},
                {null, "5000", null, null, "请输入成长规则"},
                {null, null, "0", "3", "消费必须大于0"},
                {null, null, "10", "-1", "成长值不能小于0"}};
        int[] ids = {R.id.et_level_name, R.id.et_grow_value, R.id.et_consumption, R.id.et_get_value};
        for (String[] step : steps) {
            for (int i = 0; i < ids.length; i++) {
                if (step[i] != null) type(a, ids[i], step[i]);
            }
            clickBar(a, R.id.level_add_title, R.id.btn_right);
            assertTip(step[4]);
        }
        // After the last step only the get value is invalid, so typing 3 makes the form valid:
        // 钻石会员, grow value 5000, consumption 10, get value 3.
        type(a, R.id.et_get_value, "3");
        clickBar(a, R.id.level_add_title, R.id.btn_right);
        assertEquals("添加会员等级成功", successText());
        closeSuccessDialog();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, null);
        waitForReplies();
        ListView lv = rows(list);
        assertEquals(4, lv.getAdapter().getCount());
        assertEquals("钻石会员", text(lv.getChildAt(3), R.id.tv_level));

        // Tapping an existing row opens the same form filled with that row's values, for example
        // row 1's grow value 500. Only the name is changed before saving.
        tap(lv, 1);
        intent = shadowOf(list).getNextStartedActivityForResult().intent;
        a = start(MemberLevelAddOrUpdateActivity.class, intent);
        assertEquals("500", text(a, R.id.et_grow_value));
        type(a, R.id.et_level_name, "白金会员");
        clickBar(a, R.id.level_add_title, R.id.btn_right);
        closeSuccessDialog();
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, null);
        waitForReplies();
        assertEquals("白金会员", text(lv.getChildAt(1), R.id.tv_level));
        assertEquals("白金会员", backend.state.level("2").level_name);
        // The app instance's member-level list must also hold four levels after the edit.
        assertEquals(4, GallavoHorseApp.getInstance().getMemberLevels().size());
    }
}
