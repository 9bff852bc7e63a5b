/*
 * Tests GesturePasswordActivity by feeding touch events straight into its LockPatternView: setting
 * a pattern twice, unlocking with the saved one, running out of tries, and the links back to
 * login. A set pattern is saved under GESTURE_PWD as the digit string that
 * LockPatternView.patternToString produces.
 */
package com.gallavo.horse;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.gallavo.horse.activity.GesturePasswordActivity;
import com.gallavo.horse.activity.HomeActivity;
import com.gallavo.horse.activity.LoginActivity;
import com.gallavo.horse.utils.SharedPreferencesUtils;
import com.gallavo.horse.widget.LockPatternView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.gallavo.horse.SignInTest.PHONE;
import static com.gallavo.horse.SignInTest.PWD;
import static com.gallavo.horse.SignInTest.click;
import static com.gallavo.horse.SignInTest.next;
import static com.gallavo.horse.SignInTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Setting up the gesture password and unlocking with it. */
public class GestureTest extends ServerTestBase {

    /**
     * Starts the screen in the mode given by the Constants.TYPE extra.
     */
    private static GesturePasswordActivity gesture(int type) {
        return start(GesturePasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GesturePasswordActivity.class).putExtra(Constants.TYPE, type));
    }

    /** Drags a finger over the given dots (row * 3 + column) and lifts it. */
    private static void draw(GesturePasswordActivity a, int... cells) {
        LockPatternView v = (LockPatternView) a.findViewById(R.id.lock_pattern);
        // Each dot index becomes the centre of its grid cell, e.g. 5 is column 2, row 1, at (2.5w,
        // 1.5h); a centre is always inside its dot's pick radius.
        float w = v.getWidth() / 3f, h = v.getHeight() / 3f, x = 0, y = 0;
        // The first point is the press and the rest are moves; the lift repeats the last point.
        int action = MotionEvent.ACTION_DOWN;
        for (int c : cells) {
            x = (c % 3 + 0.5f) * w;
            y = (c / 3 + 0.5f) * h;
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
            action = MotionEvent.ACTION_MOVE;
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void setUpPattern() {
        GesturePasswordActivity a = gesture(Constants.GESTURE_SET_UP);
        assertEquals("请设置手势密码", text(a, R.id.tv_tip));
        draw(a, 0, 1, 2);
        // Three dots are refused; four are accepted for the first round.
        assertEquals("至少连接4个点,请重新绘制", text(a, R.id.tv_tip));
        draw(a, 0, 1, 2, 5);
        assertEquals("请再次设置手势密码", text(a, R.id.tv_tip));
        draw(a, 0, 3, 6, 7);
        assertEquals("与上次绘制不一致,请重新绘制一次", text(a, R.id.tv_tip));
        // lin_again drops the first round and starts over.
        click(a, R.id.lin_again);
        assertEquals("请设置手势密码", text(a, R.id.tv_tip));
        draw(a, 0, 3, 6, 7);
        draw(a, 0, 3, 6, 7);
        assertEquals("0367", SharedPreferencesUtils.getSharedPreString("GESTURE_PWD"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void unlock() {
        login(PHONE, PWD, "");
        SharedPreferencesUtils.setSharedPreString("GESTURE_PWD", "0125");
        Intent intent = next(start(LoginActivity.class, null), GesturePasswordActivity.class);
        GesturePasswordActivity a = start(GesturePasswordActivity.class, intent);
        assertEquals(View.VISIBLE, a.findViewById(R.id.sLogo).getVisibility());
        draw(a, 0, 3, 6, 7);
        // One wrong pattern leaves 4 more tries.
        assertEquals("密码输入错误,还可以再输入4次", text(a, R.id.tv_tip));
        draw(a, 0, 1, 2, 5);
        next(a, HomeActivity.class);
        assertTrue(a.isFinishing());

        // A fresh screen from the same intent starts its count again; five wrong patterns send the
        // user to login and clear both the token and the saved pattern.
        a = start(GesturePasswordActivity.class, intent);
        for (int i = 0; i < 5; i++) {
            draw(a, 0, 3, 6, 7);
        }
        next(a, LoginActivity.class);
        assertEquals("", GallavoHorseApp.getInstance().getAccessToken());
        assertEquals("", SharedPreferencesUtils.getSharedPreString("GESTURE_PWD"));
    }

    @Test
    public void linksOpenTheLoginScreen() {
        login(PHONE, PWD, "");
        SharedPreferencesUtils.setSharedPreString("GESTURE_PWD", "0125");
        GesturePasswordActivity a = gesture(Constants.GESTURE_LOGIN);
        // tv_Forget2 opens the login form even with a saved login; lin_other keeps the saved
        // pattern, and tv_Forget1 clears both token and pattern.
        click(a, R.id.tv_Forget2);
        LoginActivity login = start(LoginActivity.class, next(a, LoginActivity.class));
        assertFalse("another account: the form shows although a login is saved", login.isFinishing());
        a = gesture(Constants.GESTURE_LOGIN);
        click(a, R.id.lin_other);
        next(a, LoginActivity.class);
        assertEquals("0125", SharedPreferencesUtils.getSharedPreString("GESTURE_PWD"));

        a = gesture(Constants.GESTURE_LOGIN);
        click(a, R.id.tv_Forget1);
        next(a, LoginActivity.class);
        assertEquals("", GallavoHorseApp.getInstance().getAccessToken());
        assertEquals("", SharedPreferencesUtils.getSharedPreString("GESTURE_PWD"));
    }
}
