/*
 * Tests of the merchant home screen, run under Robolectric against the backend that ServerTestBase
 * resets before each test. home() logs in through the shared helper, lets LoginActivity hand off
 * to HomeActivity, and builds that activity from the handed-off intent, so it loads as it would
 * after a real start. Tests then click the tab buttons and use shown() to read which fragment is
 * visible. push() replays a push broadcast and feeds the intent it produces back into the running
 * activity. Changes to backend.state made before home() decide what the home loads; changes made
 * later show only after a reload.
 */
package com.gallavo.horse;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.gallavo.horse.activity.GesturePasswordActivity;
import com.gallavo.horse.activity.HomeActivity;
import com.gallavo.horse.activity.LoginActivity;
import com.gallavo.horse.activity.NormalPayTypeActivity;
import com.gallavo.horse.activity.QRCodeManagerActivity;
import com.gallavo.horse.comm.response.GetStoreCodeResponseMsg;
import com.gallavo.horse.dialog.BottomDialog;
import com.gallavo.horse.fragment.AccountFragment;
import com.gallavo.horse.fragment.LingKeFragment;
import com.gallavo.horse.fragment.UserCenterFragment;
import com.gallavo.horse.receiver.PushReceiver;
import com.gallavo.server.State;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.gallavo.horse.SignInTest.PHONE;
import static com.gallavo.horse.SignInTest.PWD;
import static com.gallavo.horse.SignInTest.click;
import static com.gallavo.horse.SignInTest.next;
import static com.gallavo.horse.SignInTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tabs, user centre, push, logout. */
public class HomeTest extends ServerTestBase {

    /** The merchant's home as the start screen opens it after a login, its first tab chosen. */
    private ActivityController<HomeActivity> home() {
        // An empty store login id makes the helper perform a merchant login rather than a clerk
        // login.
        login(PHONE, PWD, "");
        // With a saved login, LoginActivity starts HomeActivity at once; next() checks this and
        // returns that intent, so the home gets the same extras.
        Intent intent = next(start(LoginActivity.class, null), HomeActivity.class);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        // Moves the main looper clock forward 100 ms so messages posted with a delay run before
        // the wait for network replies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitForReplies();
        return home;
    }

    /** A merchant whose stores are still under review: home opens on the user centre. */
    private void storesUnderReview() {
        // Every store in the seeded state gets flag "1". The tests call this before home(), so the
        // flag is already set when the home loads.
        for (State.Store s : backend.state.stores) {
            s.auth_flag = "1";
        }
    }

    /**
     * Assumes the id belongs to a RadioButton; any other view type makes the cast fail.
     */
    private static boolean checked(HomeActivity a, int id) {
        return ((RadioButton) a.findViewById(id)).isChecked();
    }

    /** The one fragment not hidden. */
    private static Fragment shown(HomeActivity a) {
        Fragment shown = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                // A second unhidden fragment fails here, so the method both finds the visible
                // fragment and checks that only one is visible. It returns null when all fragments
                // are hidden.
                assertNull(shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void tabs() {
        HomeActivity a = home().get();
        assertTrue(checked(a, R.id.radio_btn_home));
        Fragment bills = shown(a);
        assertTrue(bills instanceof AccountFragment);
        click(a, R.id.rb_advert);
        waitForReplies();
        assertTrue(shown(a) instanceof LingKeFragment);
        click(a, R.id.radio_btn_user);
        waitForReplies();
        assertTrue(shown(a) instanceof UserCenterFragment);
        click(a, R.id.radio_btn_home);
        waitForReplies();
        // The same instance returns, and the count of 3 shows each tab added its fragment once and
        // no tab recreated one.
        assertSame(bills, shown(a));
        assertEquals(3, a.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void userCentre() {
        storesUnderReview();
        HomeActivity a = home().get();
        assertTrue(checked(a, R.id.radio_btn_user));
        // The name changes after the home has loaded; switching away and back makes the user
        // centre query again and show it.
        backend.state.member("M100001").member_name = "张老板";
        click(a, R.id.radio_btn_home);
        click(a, R.id.radio_btn_user);
        waitForReplies();
        assertEquals("张老板", text(a, R.id.tv_name));
        assertEquals(PHONE, text(a, R.id.tv_phone));
        assertEquals("会员状态：已通过", text(a, R.id.tv_member_status));
        // This store status follows from the auth_flag that storesUnderReview set.
        assertEquals("门店状态：审核中", text(a, R.id.tv_store_status));

        click(a, R.id.tv_pay_type);
        next(a, NormalPayTypeActivity.class);
        click(a, R.id.tv_gesture);
        // The gesture entry opens the gesture screen in set-up mode.
        assertEquals(Constants.GESTURE_SET_UP, next(a, GesturePasswordActivity.class).getIntExtra(Constants.TYPE, 0));
        click(a, R.id.tv_store_code);
        waitForReplies();
        // The store code tap shows a list dialog; item 1 picks the second store, whose StoreInfo
        // is passed to the QR code manager.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        GetStoreCodeResponseMsg.StoreInfo store = (GetStoreCodeResponseMsg.StoreInfo) next(a, QRCodeManagerActivity.class)
                .getSerializableExtra("StoreInfo");
        assertEquals("S20002", store.store_no);
        assertEquals("Q10000003", store.qrcode_list.get(0).qrcode_no);
    }

    /** A new-payment push as the push service delivers it, brought to the running home. */
    private void push(ActivityController<HomeActivity> home) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app, so it reaches the app's own PushReceiver.
        app.sendBroadcast(new Intent(PushReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(PushReceiver.PAYLOAD, "{\"gallavo_push_message\":{\"type\":\"CTM03\"}}"));
        // Idling delivers the broadcast. The receiver starts HomeActivity, and newIntent hands
        // that intent to the running controller, as a relaunch of an open activity would.
        shadowOf(Looper.getMainLooper()).idle();
        home.newIntent(next(home.get(), HomeActivity.class));
        waitForReplies();
    }

    @Test
    public void pushBindsTheClientIdAndReloadsTheBills() {
        storesUnderReview();
        ActivityController<HomeActivity> home = home();
        HomeActivity a = home.get();
        // Logging in registered the push client id with the backend, mapped to the merchant's
        // member number.
        assertEquals("M100001", backend.state.cids.get(PushManager.getInstance().getClientid(a)));
        // the bills tab added by the push loads once: one tip for a day without bills
        backend.state.orders.clear();
        // The toast count is compared against this baseline, because earlier steps may already
        // have shown toasts.
        int toasts = ShadowToast.shownToastCount();
        push(home);
        // The push switches to the bills tab even though this home opened on the user centre.
        assertTrue(checked(a, R.id.radio_btn_home));
        assertTrue(shown(a) instanceof AccountFragment);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // The count shown before the order is added; the second push must reload the bills and
        // change it.
        String count = text(a, R.id.tv_total_count);
        State.Order order = new State.Order();
        order.trade_no = "T900001";
        order.member_no = "M100001";
        order.store_no = "S20001";
        order.amount = "18.00";
        // The order is stamped with the current time, so it falls in the day the bills tab loads.
        order.time = System.currentTimeMillis();
        backend.state.orders.add(order);
        push(home);
        assertNotEquals(count, text(a, R.id.tv_total_count));
    }

    @Test
    public void logoutShowsTheFormOnTheNextStart() {
        HomeActivity a = home().get();
        click(a, R.id.radio_btn_user);
        waitForReplies();
        click(a, R.id.tv_logout);
        ((BottomDialog) ShadowDialog.getLatestDialog()).tvBelow.performClick();
        assertTrue(a.isFinishing());
        assertFalse(PushManager.getInstance().isPushTurnedOn(a));
        // Logging out leaves an empty access token, turns push off and sends the user to the login
        // form.
        assertEquals("", GallavoHorseApp.getInstance().getAccessToken());
        next(a, LoginActivity.class);
        // With no saved login, LoginActivity now stays on the form instead of finishing.
        assertFalse(start(LoginActivity.class, null).isFinishing());
    }
}
