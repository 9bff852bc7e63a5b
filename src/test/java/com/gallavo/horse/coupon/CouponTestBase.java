package com.gallavo.horse.coupon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.gallavo.horse.R;
import com.gallavo.horse.ServerTestBase;
import com.gallavo.horse.activity.LinkeLai.CouponAddActivity;
import com.gallavo.server.State;

import org.junit.Before;
import org.robolectric.Robolectric;


import static org.robolectric.Shadows.shadowOf;

/** Signs the seeded merchant in before each test; small helpers for the coupon screens. */
public abstract class CouponTestBase extends ServerTestBase {

    @Before
    public void signIn() {
        login("13800000000", "123456", "");
    }

    /** Starts a screen with the given intent and lets it load. */
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        waitForReplies();
        return a;
    }

    protected void click(Activity a, int id) {
        a.findViewById(id).performClick();
        waitForReplies();
    }

    protected static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    protected static View row(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    /** Scrolls the list to its last row; the next page loads. */
    protected void scrollToEnd(ListView lv) {
        lv.setSelection(lv.getCount() - 1);
        waitForReplies();
    }

    /** Adds a store coupon of the seeded merchant, valid 7 days after receipt, to the server. */
    protected static State.Coupon coupon(int id) {
        State.Coupon c = new State.Coupon();
        c.couponId = id;
        c.memberNo = "M100001";
        c.storeNo = "S20001";
        c.fixedTerm = 7;
        backend.state.coupons.add(c);
        return c;
    }

    /** Fills the add-coupon form with a coupon valid 7 days after receipt and saves it. */
    protected void saveCoupon(CouponAddActivity add, String title) {
        type(add, R.id.ed_coupon_name, title);
        type(add, R.id.ed_coupon_amount, "10");
        type(add, R.id.ed_coupon_condition, "100");
        type(add, R.id.ed_most_count, "50");
        type(add, R.id.et_remarks, "周末可用");
        type(add, R.id.ed_fixed_term, "7");
        click(add, R.id.btn_right);
    }

    protected void tap(ListView lv, int position) {
        lv.performItemClick(row(lv, position), position, position);
        waitForReplies();
    }
}
