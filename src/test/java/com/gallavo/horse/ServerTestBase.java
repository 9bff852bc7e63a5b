/*
 * Base for tests that drive the app against a local backend. The backend is held in a static field
 * and started on the first @Before with port 0. Its address is published in the gallavo.host
 * system property, and the backend is reset before every test. waitForReplies is the point where a
 * test syncs with the app: it pumps the main looper and polls the OkHttp dispatcher of the app's
 * message builder, reached by reflection. login sends the app's own login message and stores the
 * result in app state.
 */
package com.gallavo.horse;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.gallavo.horse.comm.GallavoMsgBuilder;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.response.LoginResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;
import com.gallavo.horse.utils.SharedPreferencesUtils;
import com.gallavo.server.Backend;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in backend, started once per sandbox on a free
 * port and reset to its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    /**
     * Static, so it survives across tests that share the class loader; it is null only before the
     * first start.
     */
    protected static Backend backend;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            // Port 0 lets the system choose a free port; url() reports the address that results.
            backend = Backend.start(0);
            // Set only at first start; the backend keeps its port afterwards, so the address stays
            // valid.
            System.setProperty("gallavo.host", backend.url());
        }
        // Also runs right after the first start, so every test begins from the seed state.
        backend.reset();
    }

    /** Runs the main looper until no request is in flight and no message is due. */
    protected void waitForReplies() {
        OkHttpClient client = client();
        // A 15-second deadline; past it, the method fails with an AssertionError instead of
        // hanging.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // When the dispatcher is empty, the looper runs once more, because callbacks it
            // delivers may send new requests. The method returns only if none are running and no
            // message is due.
            if (client.dispatcher().runningCallsCount() == 0 && client.dispatcher().queuedCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (client.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                    return;
                }
            }
            try {
                // Sleeping between polls gives the OkHttp threads time to finish their calls.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("requests still running");
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        // Looks up the view through the decor view, so any view in the window is found.
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the refresh listener of a SwipeRefreshLayout, as the end of a pull gesture does. */
    protected void pull(View swipeRefreshLayout) throws Exception {
        // Reads the private mListener field of the support SwipeRefreshLayout. A different field
        // name throws NoSuchFieldException, which propagates to the caller.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefreshLayout)).onRefresh();
        waitForReplies();
    }

    /** Logs in through the app's own login message, as LoginActivity does. */
    protected void login(String phone, String password, String storeLoginId) {
        // A non-empty store login id means a clerk login. This picks the store-login response
        // parser and the LOGIN_CLERK flag value.
        final boolean clerk = storeLoginId.length() > 0;
        // The callback is an anonymous class, so it writes its result into an array element rather
        // than a local variable.
        final boolean[] done = new boolean[1];
        GallavoHorseApp.getInstance().getMsgBuilder().buildLoginMsg(phone, password, storeLoginId)
                .send(new GallavoHttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LoginResponseMsg result = clerk ? GallavoRspMsgGenerator.generateStoreLoginResponseMsg(response)
                                : GallavoRspMsgGenerator.generateLoginRspMsg(response);
                        // done becomes true only when the server reports success. onFailure leaves
                        // it false, so the assertion below fails.
                        done[0] = result.success;
                        SharedPreferencesUtils.setSharedPreBoolean("LOGIN_CLERK", clerk);
                        GallavoHorseApp.getInstance().setLoginInfo(result);
                    }

                    @Override
                    public void onFailure() {
                    }
                });
        waitForReplies();
        // The check runs only after waitForReplies, when the reply has been handled.
        assertTrue("login refused", done[0]);
    }

    private OkHttpClient client() {
        try {
            Field field = GallavoMsgBuilder.class.getDeclaredField("client");
            field.setAccessible(true);
            return (OkHttpClient) field.get(GallavoHorseApp.getInstance().getMsgBuilder());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
