package com.vellemex.ecgapplication.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.vellemex.ecgapplication.HttpService.LoginSyncService.LoginSyncService;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.http.http3.IkEcgHttpConfig;
import com.vellemex.ecgapplication.ui.activity.BasicInfoActivity;
import com.vellemex.ecgapplication.utils.CheckCodeTimer;
import com.vellemex.ecgapplication.utils.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Registering an account with the SMS check code against the stand-in server, then the login that
 * follows it (once, though a failed login left the login screen open).
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() throws InterruptedException {
        IkEcgHttpConfig.baseUrl_config = BackendServer.start();
        // The countdown is process-wide; a running one refuses a new code.
        CheckCodeTimer.getInstance().stopTimer();
        // So is the one-second tap debounce of the obtain button.
        Thread.sleep(1000);
    }

    /**
     * The login leaves the sync services and timers running and the account stored; stop them and
     * forget it, so no later re-login in this process uses it.
     */
    @After
    public void tearDown() throws InterruptedException {
        // The first sync after the login is let finish before it is stopped.
        waitFor(() -> false);
        LoginSyncService.instance().stopLoginSyncService();
        LoginUtil.stopCheckToken();
        LoginUtil.stopMsgSync();
        ECGApplication.getSpUtils().clear();
    }

    /**
     * Up to 40 steps, which is 4 s of looper time. It returns quietly on timeout, so the caller
     * asserts.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void type(RegisterActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static RegisterActivity askCode(String phone) throws InterruptedException {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.edittext_phone, phone);
        // No wait before this tap, because setUp already slept past the debounce.
        activity.findViewById(R.id.textview_obtain).performClick();
        waitFor(() -> BackendServer.lastCheckCode(phone) != null);
        return activity;
    }

    @Test
    public void registerWithTheCheckCodeThenLogIn() throws InterruptedException {
        // Each test uses its own fixed number, keeping the two tests' accounts apart.
        String phone = "13912340001";
        // A login tried before the account exists leaves the login screen open behind registering.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edittext_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edittext_pswd)).setText("secret12");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // A second after the refused login's toast, so the next tap is not debounced.
        Thread.sleep(1000);
        RegisterActivity activity = askCode(phone);
        type(activity, R.id.edit_code, BackendServer.lastCheckCode(phone));
        type(activity, R.id.edittext_pswd, "secret12");
        // A second after the code tap, so the register tap is not debounced.
        Thread.sleep(1000);
        activity.findViewById(R.id.btnRegister).performClick();
        // Registering is asynchronous; this waits until the server holds the account.
        waitFor(() -> BackendServer.store().userIdOf(phone) != null);
        assertNotNull(BackendServer.store().userIdOf(phone));

        // The new account has no test person yet, so the login goes on to the first profile.
        Intent next = null;
        // Polls up to 100 steps. getNextStartedActivity consumes the intent it returns, so the
        // loop stops at the first one.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(BasicInfoActivity.class.getName(), next.getComponent().getClassName());
        // The login answer is handled once, by the register screen: one first profile.
        waitFor(() -> false);
        // Four more seconds pass with nothing started. A second first-profile screen would mean
        // the login screen also handled the answer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aWrongCheckCodeRegistersNothing() throws InterruptedException {
        String phone = "13912340002";
        RegisterActivity activity = askCode(phone);
        // The first digit differs from the sent code, so this six-digit code can never be right by
        // chance.
        String wrong = "0".equals(BackendServer.lastCheckCode(phone).substring(0, 1)) ? "111111" : "000000";
        type(activity, R.id.edit_code, wrong);
        type(activity, R.id.edittext_pswd, "secret12");
        Thread.sleep(1000);
        activity.findViewById(R.id.btnRegister).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getLatestToast());
        // The server holds no account for this phone.
        assertNull(BackendServer.store().userIdOf(phone));
    }
}
