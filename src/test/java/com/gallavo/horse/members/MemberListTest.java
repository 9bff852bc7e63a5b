/*
 * Tests the member list against the test backend in two modes, plain browsing and coupon sending.
 * It covers paging, refresh, the filter dialog, search, the level grid's toggles, and sending one
 * coupon to the checked members. Each test logs in and starts MemberActivity with the given
 * Intent, and the filter dialog is read back as Robolectric's latest dialog.
 */
package com.gallavo.horse.members;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.gallavo.horse.R;
import com.gallavo.horse.activity.LinkeLai.CouponSendSuccessActivity;
import com.gallavo.horse.activity.LinkeLai.MemberActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MemberListTest extends MembersTestBase {

    private MemberActivity openList(Intent intent) {
        loginMerchant();
        return start(MemberActivity.class, intent);
    }

    private ListView rows(MemberActivity a) {
        return (ListView) a.findViewById(R.id.lv_members);
    }

    private Dialog openFilter(MemberActivity a) {
        clickBar(a, R.id.member_title, R.id.btn_right);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listPagesRefreshesFiltersAndSearches() throws Exception {
        MemberActivity a = openList(new Intent());
        ListView lv = rows(a);
        // Of the 35 members the first page shows 30, and row 0's mobile view holds C0001.
        assertEquals("共35位会员", text(a, R.id.tv_member_number));
        assertEquals(30, lv.getAdapter().getCount());
        assertEquals("王伟", text(lv.getChildAt(0), R.id.tv_member_name));
        assertEquals("C0001", text(lv.getChildAt(0), R.id.tv_member_mobile));

        // Selecting row 29, the last loaded one, must load the next page and bring the list to all
        // 35.
        lv.setSelection(29);
        waitForReplies();
        assertEquals(35, lv.getAdapter().getCount());

        // A customer removed from the backend only shows up after a pull: the total becomes 34,
        // and the list goes back to a first page of 30.
        backend.state.customers.remove(backend.state.customer("C0002"));
        pull(a.findViewById(R.id.refresh_layout));
        assertEquals("共34位会员", text(a, R.id.tv_member_number));
        assertEquals(30, lv.getAdapter().getCount());

        // members (type 1) who consumed within a week, on level 白银会员 (grid cell 2)
        Dialog filter = openFilter(a);
        filter.findViewById(R.id.tv_type_customer).performClick();
        filter.findViewById(R.id.tv_week).performClick();
        tap((GridView) filter.findViewById(R.id.gv_member_level), 2);
        // Confirming must close the dialog and apply all three choices together, leaving two
        // matches, C0013 and C0031, in that order.
        click(filter.findViewById(R.id.btn_confirm));
        assertFalse(filter.isShowing());
        assertEquals("共2位会员", text(a, R.id.tv_member_number));
        assertEquals("C0013", text(lv.getChildAt(0), R.id.tv_member_mobile));
        assertEquals("C0031", text(lv.getChildAt(1), R.id.tv_member_mobile));

        EditText search = (EditText) a.findViewById(R.id.et_search);
        // The search is sent through the keyboard's search action, and the total must then become
        // 1 with 马涛 as the first row.
        search.setText("马涛");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForReplies();
        assertEquals("共1位会员", text(a, R.id.tv_member_number));
        assertEquals("马涛", text(lv.getChildAt(0), R.id.tv_member_name));
    }

    /**
     * Gets the level text of a grid cell through getChildAt, so the position counts from the first
     * child shown and assumes every cell is on screen.
     */
    private static View cell(GridView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.tv_level);
    }

    /** The level grid: 全部等级 checks all or none; unchecking one level clears 全部等级. */
    @Test
    public void levelGridTogglesAllAndSingleLevels() {
        MemberActivity a = openList(new Intent());
        Dialog filter = openFilter(a);
        GridView grid = (GridView) filter.findViewById(R.id.gv_member_level);
        // Traced: tapping 全部等级 (cell 0) selects every cell and tapping it again clears them. A
        // third tap selects all again, then unchecking cell 2 also clears cell 0, leaving cells 1
        // and 3.
        tap(grid, 0);
        assertTrue(cell(grid, 0).isSelected());
        assertTrue(cell(grid, 3).isSelected());
        tap(grid, 0);
        assertFalse(cell(grid, 1).isSelected());
        tap(grid, 0);
        tap(grid, 2);
        assertFalse(cell(grid, 0).isSelected());
        assertFalse(cell(grid, 2).isSelected());
        click(filter.findViewById(R.id.btn_confirm));
        // levels 普通会员 (1) and 黄金会员 (3): 16 + 4 customers
        assertEquals("共20位会员", text(a, R.id.tv_member_number));
    }

    @Test
    public void sendOneCouponToCheckedMembers() {
        // COUPON true opens the list in sending mode; CardSerialNo and CouponId give the coupon to
        // send, here coupon 1.
        Intent intent = new Intent().putExtra("COUPON", true).putExtra("CardSerialNo", "P0000001")
                .putExtra("CouponId", "1");
        MemberActivity a = openList(intent);
        ListView lv = rows(a);
        click(a.findViewById(R.id.tv_send));
        assertTip("请选择要发送的会员");

        // Choose-all must count 30, the rows loaded, not all 35 members; a second click clears the
        // choice back to 0.
        click(a.findViewById(R.id.tv_choose_all));
        assertEquals("已选择30人", text(a, R.id.tv_choose_count));
        click(a.findViewById(R.id.tv_choose_all));
        assertEquals("已选择0人", text(a, R.id.tv_choose_count));
        tap(lv, 0);
        tap(lv, 2);
        assertTrue(lv.getChildAt(2).findViewById(R.id.iv_member_selector).isSelected());
        assertEquals("已选择2人", text(a, R.id.tv_choose_count));

        click(a.findViewById(R.id.tv_send));
        assertTrue(a.isFinishing());
        CouponSendSuccessActivity done = next(a, CouponSendSuccessActivity.class);
        assertEquals("2人", text(done, R.id.tv_send_number));
        assertEquals("新客立减券", text(done, R.id.tv_send_content));
        // The backend's quantity for coupon 1 must read 98 after the coupon went to two members.
        assertEquals(98, backend.state.coupon("1").quantity);
    }
}
