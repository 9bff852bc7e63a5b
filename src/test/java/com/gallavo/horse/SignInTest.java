/*
 * Tests of the start screen, merchant and clerk login, registration and password reset, run
 * against the backend. The class also holds the credentials and the static helpers start, click
 * and next that HomeTest imports. Screens with an SMS code countdown are built through
 * startCounting, and leaveCountingScreens destroys them after each test. Codes the backend sent
 * are read from backend.state.smsCodes and typed into the forms.
 */
package com.gallavo.horse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.gallavo.horse.activity.ForgetPwdActivity;
import com.gallavo.horse.activity.GesturePasswordActivity;
import com.gallavo.horse.activity.HomeActivity;
import com.gallavo.horse.activity.LoginActivity;
import com.gallavo.horse.activity.RegisterActivity;
import com.gallavo.horse.activity.ResetPwdActivity;
import com.gallavo.horse.utils.SharedPreferencesUtils;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, merchant and clerk login, registration, forgotten password. */
public class SignInTest extends ServerTestBase {
    /**
     * Credentials of the seeded merchant; the backend accepts them, as merchantLogin shows.
     */
    static final String PHONE = "13800000000";
    static final String PWD = "123456";

    /**
     * setup() takes the activity through create, start and resume; a null intent is allowed.
     */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void click(Activity a, int id) {
        // A missing id gives a null view and fails with NullPointerException.
        a.findViewById(id).performClick();
    }

    /** The screen a started next, which must be cls. */
    static Intent next(Activity a, Class<?> cls) {
        // Robolectric removes the intent from the started-activity queue, so each call checks the
        // next screen. A null result fails at getComponent.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Screens whose code countdown ticks from a timer thread, left after each test as a user leaves them. */
    private final List<ActivityController<? extends Activity>> counting = new ArrayList<>();

    private <T extends Activity> T startCounting(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        // Kept so the @After method can take the screen down.
        counting.add(controller);
        return controller.get();
    }

    /** Stops the countdowns, which would otherwise tick into the next test's views. */
    @After
    public void leaveCountingScreens() {
        for (ActivityController<? extends Activity> controller : counting) {
            // Pauses, stops and destroys each screen in lifecycle order, which stops its
            // countdown.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void startShowsTheFormOrGoesOnWithASavedLogin() {
        LoginActivity a = start(LoginActivity.class, null);
        assertFalse(a.isFinishing());
        // With no saved login, the form stays open.
        assertEquals("商户登录", text(a, R.id.tv_title));

        // After a login, the saved session makes LoginActivity finish and open the home.
        login(PHONE, PWD, "");
        a = start(LoginActivity.class, null);
        assertTrue(a.isFinishing());
        next(a, HomeActivity.class);

        // A saved gesture password makes the start open the gesture screen in login mode instead
        // of the home.
        SharedPreferencesUtils.setSharedPreString("GESTURE_PWD", "0125");
        a = start(LoginActivity.class, null);
        assertEquals(Constants.GESTURE_LOGIN, next(a, GesturePasswordActivity.class).getIntExtra(Constants.TYPE, 0));
    }

    @Test
    public void merchantLogin() {
        LoginActivity a = start(LoginActivity.class, null);
        // Each next() consumes its intent, so the following check sees only the screen that this
        // click started.
        click(a, R.id.tv_register);
        next(a, RegisterActivity.class);
        click(a, R.id.tv_forget);
        next(a, ForgetPwdActivity.class);

        type(a, R.id.edtPhone, PHONE);
        // A phone number without a password is refused locally with a toast, before any request is
        // sent.
        click(a, R.id.ll_login);
        assertEquals(a.getString(R.string.input_pwd), toast());
        type(a, R.id.edtPassword, "654321");
        click(a, R.id.ll_login);
        waitForReplies();
        // A wrong password reaches the server, and the server's refusal is shown as a toast.
        assertEquals("手机号或密码错误", toast());

        type(a, R.id.edtPassword, PWD);
        click(a, R.id.ll_login);
        waitForReplies();
        next(a, HomeActivity.class);
        assertTrue(a.isFinishing());
        // A merchant login stores LOGIN_CLERK as false.
        assertFalse(SharedPreferencesUtils.getSharedPreBoolean("LOGIN_CLERK"));
        assertEquals("M100001", GallavoHorseApp.getInstance().getMemberNo());
    }

    @Test
    public void clerkLoginOpensTheClerkHome() {
        LoginActivity a = start(LoginActivity.class, null);
        // btn_right switches the form to clerk mode, which changes the title.
        click(a, R.id.btn_right);
        assertEquals("店员登录", text(a, R.id.tv_title));
        type(a, R.id.edtPhone, PHONE);
        type(a, R.id.edtPassword, "654321");
        click(a, R.id.ll_login);
        // A clerk login without a store login id is refused before any request.
        assertEquals("请输入门店登录账号", toast());

        type(a, R.id.edtStoreId, "fendian02");
        click(a, R.id.ll_login);
        waitForReplies();
        // The home is built from the handed-off intent so that it loads as it would after a real
        // login.
        HomeActivity home = start(HomeActivity.class, next(a, HomeActivity.class));
        waitForReplies();
        assertTrue(SharedPreferencesUtils.getSharedPreBoolean("LOGIN_CLERK"));
        assertEquals("S20002", GallavoHorseApp.getInstance().getStoreNo());
        // The menu is hidden for a clerk.
        assertEquals(View.GONE, home.findViewById(R.id.rl_menu).getVisibility());
        assertTrue(((RadioButton) home.findViewById(R.id.radio_btn_home)).isChecked());
        // the push client id is bound to the clerk's store
        assertEquals("S20002", backend.state.cids.get(PushManager.getInstance().getClientid(home)));
    }

    /** Fills the registration form of a new phone after getting its code. */
    private RegisterActivity registerForm(String phone) {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_register);
        // Registration is reached from the login screen. It is built with startCounting because
        // asking for a code starts a countdown.
        RegisterActivity a = startCounting(RegisterActivity.class, next(login, RegisterActivity.class));
        click(a, R.id.tvGetYzm);
        // Asking for a code with an empty phone is refused locally.
        assertEquals(a.getString(R.string.input_phone), toast());
        type(a, R.id.edtPhone, phone);
        click(a, R.id.tvGetYzm);
        waitForReplies();
        assertEquals("验证码获取成功", toast());
        // The code the backend sent, looked up by phone number.
        type(a, R.id.edtYzm, backend.state.smsCodes.get(phone));
        type(a, R.id.edtPassword, "abc12345");
        type(a, R.id.edtRePassword, "abc12345");
        return a;
    }

    @Test
    public void registration() {
        RegisterActivity a = registerForm("13900000001");
        click(a, R.id.ll_register);
        waitForReplies();
        next(a, HomeActivity.class);
        assertTrue(a.isFinishing());
        assertNotNull(backend.state.memberByPhone("13900000001"));
        LoginActivity login = start(LoginActivity.class, null);
        // Registration saves the login, so the next start passes the form by.
        assertTrue("the login screen is passed by from now on", login.isFinishing());
    }

    /** The server, not the app, checks the typed code against the one it sent. */
    @Test
    public void registrationNeedsTheCodeSentToThePhone() {
        RegisterActivity a = registerForm("13900000002");
        String sent = backend.state.smsCodes.get("13900000002");
        // Always differs from the code sent: if the backend sent 000000, the test types 000001;
        // otherwise it types 000000.
        type(a, R.id.edtYzm, sent.equals("000000") ? "000001" : "000000");
        click(a, R.id.ll_register);
        waitForReplies();
        assertEquals("验证码错误", toast());
        // The wrong code starts no screen and creates no member.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(backend.state.memberByPhone("13900000002"));
    }

    @Test
    public void forgottenPassword() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_forget);
        ForgetPwdActivity forget = startCounting(ForgetPwdActivity.class, next(login, ForgetPwdActivity.class));
        type(forget, R.id.edtPhone, PHONE);
        click(forget, R.id.tvGetYzm);
        waitForReplies();
        type(forget, R.id.edtYzm, backend.state.smsCodes.get(PHONE));
        // A verified code leads to the reset screen.
        click(forget, R.id.llNext);
        waitForReplies();

        ResetPwdActivity reset = start(ResetPwdActivity.class, next(forget, ResetPwdActivity.class));
        type(reset, R.id.edtPassword, "newpwd1");
        click(reset, R.id.ll_reset);
        // A new password without its repeat is refused locally.
        assertEquals(reset.getString(R.string.input_re_pwd), toast());
        type(reset, R.id.edtRePassword, "newpwd1");
        click(reset, R.id.ll_reset);
        waitForReplies();
        // Finishing the reset also finishes the forgotten-password screen and leaves the login
        // form open.
        assertTrue(reset.isFinishing());
        assertTrue(forget.isFinishing());
        assertFalse(login.isFinishing());

        type(login, R.id.edtPhone, PHONE);
        type(login, R.id.edtPassword, PWD);
        click(login, R.id.ll_login);
        waitForReplies();
        // The old password is now refused; the helper below asserts that the new one is accepted.
        assertEquals("手机号或密码错误", toast());
        login(PHONE, "newpwd1", "");
    }
}
