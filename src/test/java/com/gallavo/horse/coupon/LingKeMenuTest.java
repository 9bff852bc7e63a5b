/*
 * Drives the 领客来 menu fragment, the alliance menu and the advert list under Robolectric. It checks
 * which screen each row opens, which extras go with it, and what the advert list shows with data
 * and when empty. Each test builds its screens with CouponTestBase helpers and, after each click,
 * reads back the Intent that the click started.
 */
package com.gallavo.horse.coupon;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gallavo.horse.GallavoArgus;
import com.gallavo.horse.R;
import com.gallavo.horse.activity.AdvertActivity;
import com.gallavo.horse.activity.LinkeLai.AlliancesShowActivity;
import com.gallavo.horse.activity.LinkeLai.HorizontalAlliancesActivity;
import com.gallavo.horse.activity.LinkeLai.MemberActivity;
import com.gallavo.horse.activity.LinkeLai.MemberLevelActivity;
import com.gallavo.horse.activity.LinkeLai.MemberSaleActivity;
import com.gallavo.horse.activity.LinkeLai.StoreCouponActivity;
import com.gallavo.horse.fragment.LingKeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The 领客来 menu, the alliance menu and the adverts. */
public class LingKeMenuTest extends CouponTestBase {

    @Test
    public void eachRowOpensItsScreen() {
        // The fragment sits in a bare FragmentActivity and is added with commitNow, which runs the
        // transaction at once, so its views exist before the title is read.
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LingKeFragment()).commitNow();
        assertEquals("领客来", text(home, R.id.tv_title));
        // rows and screens are parallel arrays: row i must open screens[i], so reordering one
        // without the other breaks the test. The sixth row, rl_friend, is expected to open
        // AdvertActivity.
        int[] rows = {R.id.rl_member, R.id.rl_member_level, R.id.rl_member_sale, R.id.rl_coupon,
                R.id.rl_horizontal_alliances, R.id.rl_friend};
        Class<?>[] screens = {MemberActivity.class, MemberLevelActivity.class, MemberSaleActivity.class,
                StoreCouponActivity.class, HorizontalAlliancesActivity.class, AdvertActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(home, rows[i]);
            assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
        }
    }

    @Test
    public void allianceMenuHelpOnFirstVisitAndRows() {
        HorizontalAlliancesActivity a = start(HorizontalAlliancesActivity.class, null);
        // The help dialog must appear on the first start without any click; the test checks its
        // message prefix and then dismisses it with OK.
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertTrue(text(help.findViewById(android.R.id.content), R.id.tv_dialog_msg).startsWith("异业联盟："));
        help.findViewById(R.id.tv_dialog_ok).performClick();
        // A second start must show no new dialog: the latest dialog is still the one from the
        // first visit, so the help is not repeated once it has been acknowledged.
        start(HorizontalAlliancesActivity.class, null);
        assertSame(help, ShadowDialog.getLatestDialog());
        // The right title button must reopen the help on demand, so a different dialog becomes the
        // latest.
        click(a, R.id.btn_right);
        assertNotSame(help, ShadowDialog.getLatestDialog());
        // Row i must start AlliancesShowActivity with alliances_type i + 1; for example
        // rl_ad_statistics, at index 2, sends 3. The fallback 0 never matches, so a missing extra
        // fails the check.
        int[] rows = {R.id.rl_yy_show, R.id.rl_yy_statistics, R.id.rl_ad_statistics};
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            Intent show = next(a);
            assertEquals(AlliancesShowActivity.class.getName(), show.getComponent().getClassName());
            assertEquals(i + 1, show.getIntExtra("alliances_type", 0));
        }
    }

    @Test
    public void advertsOpenTheirPagesOrSayThereAreNone() {
        AdvertActivity a = start(AdvertActivity.class, null);
        ListView lv = (ListView) a.findViewById(R.id.lv_adverts);
        // The list must hold two adverts. Tapping row 1, the second advert, must open a VIEW
        // Intent on ADV_INFO_URL followed by its id AD002.
        assertEquals(2, lv.getCount());
        assertEquals("夏日新品上市", ((TextView) row(lv, 1)).getText().toString());
        tap(lv, 1);
        Intent info = next(a);
        assertEquals(Intent.ACTION_VIEW, info.getAction());
        assertEquals(GallavoArgus.ADV_INFO_URL + "AD002", info.getDataString());
        click(a, R.id.btn_right);
        // The add-advert URL is a format string, filled here with M100001 and then S20001, in that
        // order.
        assertEquals(String.format(GallavoArgus.ADD_ADV_URL, "M100001", "S20001"), next(a).getDataString());
        click(a, R.id.rl_advert_bill);
        assertEquals(GallavoArgus.ADV_ACCOUNT_URL + "M100001", next(a).getDataString());

        // Clearing the backend's adverts and starting a fresh screen tests the empty state, where
        // the empty-list text must be visible.
        backend.state.adverts.clear();
        AdvertActivity empty = start(AdvertActivity.class, null);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_advert_empty).getVisibility());
    }
}
