package com.gallavo.horse.members;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.gallavo.horse.R;
import com.gallavo.horse.ServerTestBase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the member-area tests: start screens, tap, read texts and toasts. */
public abstract class MembersTestBase extends ServerTestBase {

    protected void loginMerchant() {
        login("13800000000", "123456", "");
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        waitForReplies();
        return activity;
    }

    /** Opens the screen the given one has just started, with the Intent it sent. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        return start(cls, started(from, cls));
    }

    protected static Intent started(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected void click(View view) {
        view.performClick();
        waitForReplies();
    }

    /** Taps a title-bar button (btn_left / btn_right) of the bar included as barId. */
    protected void clickBar(Activity activity, int barId, int buttonId) {
        click(activity.findViewById(barId).findViewById(buttonId));
    }

    protected void tap(AbsListView list, int position) {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        waitForReplies();
    }

    /** Lets BaseActivity's success dialog close itself (1.5 s) and runs what follows. */
    protected void closeSuccessDialog() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        waitForReplies();
    }

    /** The text of BaseActivity's success dialog. */
    protected static String successText() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_success_msg);
    }

    protected static void assertTip(String expected) {
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }
}
