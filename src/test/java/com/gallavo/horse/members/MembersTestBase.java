package com.gallavo.horse.members;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.gallavo.horse.R;
import com.gallavo.horse.ServerTestBase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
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

    /** Runs the layout's refresh listener, as the end of a pull gesture does. */
    protected void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        waitForReplies();
    }

    /** Lets BaseActivity's success dialog close itself (1.5 s) and runs what follows. */
    protected void closeSuccessDialog() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        waitForReplies();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** The text of BaseActivity's success dialog. */
    protected static String successText() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_success_msg);
    }

    protected static void assertTip(String expected) {
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }
}
