package com.vellemex.ecgapplication.ui.activity.login;

import static com.vellemex.ecgapplication.ServerLogin.newPhone;
import static com.vellemex.ecgapplication.ServerLogin.signUp;
import static com.vellemex.ecgapplication.ui.activity.login.AcctSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.URLCODE;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Resetting a forgotten password from the login screen with the SMS check code, then logging in with
 * the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @Before
    public void setUp() throws InterruptedException {
        startServer();
    }

    /**
     * Returns the reset screen once the server has recorded a code for the phone, waiting up to
     * 150 polling rounds; tapLater's one-second pause keeps the obtain tap clear of the tap
     * debounce.
     */
    private static ForgetPasswordActivity askCode(String phone) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForgetPassword).performClick();
        Intent forget = nextStarted();
        assertEquals(ForgetPasswordActivity.class.getName(), forget.getComponent().getClassName());
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, forget).setup().get();
        type(activity, R.id.edittext_phone, phone);
        tapLater(activity, R.id.textview_obtain);
        waitFor(() -> BackendServer.lastCheckCode(phone) != null, 150);
        return activity;
    }

    @Test
    public void resetThePasswordThenLogInWithTheNewOne() throws Exception {
        String phone = newPhone();
        signUp(phone, "secret12");
        ForgetPasswordActivity activity = askCode(phone);
        type(activity, R.id.edit_code, BackendServer.lastCheckCode(phone));
        type(activity, R.id.edittext_pswd, "newpass34");
        tapLater(activity, R.id.btnBindPhone);
        // The screen finishing is what marks a successful reset; the assert below fails if it
        // never did within the wait.
        waitFor(activity::isFinishing, 150);
        assertTrue(activity.isFinishing());
        // The new password must log in with result code 0, and the old one must now get -12003.
        assertEquals(0, loginCode(phone, "newpass34"));
        assertEquals(-12003, loginCode(phone, "secret12"));
    }

    @Test
    public void aWrongCheckCodeKeepsTheOldPassword() throws Exception {
        String phone = newPhone();
        signUp(phone, "secret12");
        ForgetPasswordActivity activity = askCode(phone);
        String code = BackendServer.lastCheckCode(phone);
        // Picks a code that differs from the issued one in its first digit: 111111 if the real
        // code starts with 0, else 000000.
        type(activity, R.id.edit_code, code.startsWith("0") ? "111111" : "000000");
        type(activity, R.id.edittext_pswd, "newpass34");
        tapLater(activity, R.id.btnBindPhone);
        waitFor(() -> ShadowToast.getLatestToast() != null, 150);
        // Any toast other than the message for code 0 counts as the failure shown to the user.
        assertNotEquals(URLCODE.msgOfCode(0), ShadowToast.getTextOfLatestToast());
        assertEquals(0, loginCode(phone, "secret12"));
    }
}
