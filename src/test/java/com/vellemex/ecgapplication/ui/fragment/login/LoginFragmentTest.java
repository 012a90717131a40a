/*
 * Robolectric tests of LoginActivity, using the AcctSteps helpers (startServer, stopApp, type,
 * waitFor, nextStarted, stored) and ServerLogin's newPhone and signUp. logIn builds the screen,
 * types a phone and a password, and taps login. The tests then check what follows: the
 * first-profile screen for a new account, the server's error toast for a wrong password, a dialog
 * for a short password, and a toast for WeChat. setUp starts the server before each test, and
 * tearDown stops the app after it.
 */
package com.vellemex.ecgapplication.ui.fragment.login;

import static com.vellemex.ecgapplication.ServerLogin.newPhone;
import static com.vellemex.ecgapplication.ServerLogin.signUp;
import static com.vellemex.ecgapplication.ui.activity.login.AcctSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.status.BasicType;
import com.vellemex.ecgapplication.app.URLCODE;
import com.vellemex.ecgapplication.ui.activity.BasicInfoActivity;
import com.vellemex.ecgapplication.ui.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Logging in from the login screen against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Before
    public void setUp() throws InterruptedException {
        startServer();
    }

    @After
    public void tearDown() throws InterruptedException {
        stopApp();
    }

    /**
     * Returns the activity so a test can check that it is not finishing.
     */
    private static LoginActivity logIn(String acc, String pwd) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.edittext_phone, acc);
        type(activity, R.id.edittext_pswd, pwd);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    @Test
    public void anAccountWithoutTestPersonGoesOnToTheFirstProfile() throws Exception {
        // A fresh phone number per test keeps the sign-ups from colliding.
        String phone = newPhone();
        signUp(phone, "secret12");
        logIn(phone, "secret12");
        Intent next = nextStarted();
        assertEquals(BasicInfoActivity.class.getName(), next.getComponent().getClassName());
        // BasicType.Init marks the profile screen as the first-profile step.
        assertEquals(BasicType.Init, next.getSerializableExtra(BasicInfoActivity.BASICINFO_TYPE));
        // A successful login stores the phone under "mobile" in the app's preferences.
        assertEquals(phone, com.vellemex.ecgapplication.app.ECGApplication.getSpUtils().getString("mobile"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() throws Exception {
        String phone = newPhone();
        signUp(phone, "secret12");
        LoginActivity activity = logIn(phone, "wrong123");
        // Waits up to 150 rounds for the server's reply to appear as a toast.
        waitFor(() -> ShadowToast.getLatestToast() != null, 150);
        // The toast text is URLCODE's message for code -12003.
        assertEquals(URLCODE.msgOfCode(-12003), ShadowToast.getTextOfLatestToast());
        assertNull(nextStartedQuickly());
        assertFalse(activity.isFinishing());
        // A failed login leaves no "token" stored.
        assertFalse(stored("token"));
    }

    @Test
    public void aShortPasswordIsRefusedBeforeAsking() throws Exception {
        // The 5-character password is refused by a local dialog before the server is asked, which
        // is why no account is signed up here.
        logIn("13700000000", "12345");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activityString(R.string.string_psw_length), dialog.getContentView().getText().toString());
        assertNull(nextStartedQuickly());
    }

    @Test
    public void weChatSignInOnAPhoneWithoutWeChatSaysSo() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.btnWeixin).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null, 20);
        assertEquals(activityString(R.string.string_oauth_no_install_weixin), ShadowToast.getTextOfLatestToast());
        assertNull(nextStartedQuickly());
    }

    private static Intent nextStartedQuickly() {
        // Reads the application's started-activity queue once, without waiting. Null means nothing
        // was started.
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String activityString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
