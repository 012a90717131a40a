/*
 * Robolectric tests that boot the app from its manifest launcher entry and check where the start
 * screen sends the user. Each test builds StartActivity, idles the main looper so posted work
 * runs, then reads the next started activity from the application's shadow; the second test seeds
 * preference keys first and resets them afterwards.
 */
package com.vellemex.ecgapplication.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.utils.SPUtils;
import com.vellemex.ecgapplication.utils.oauth.OAuthConstant;
import com.vellemex.ecgapplication.ui.activity.login.LoginActivity;
import com.vellemex.ecgapplication.ui.fragment.login.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app starts as a device starts it: the manifest's application, then its launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void withoutStoredAccountTheLauncherOpensTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest, so this assertion fails if a different
        // activity becomes the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        Activity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // Idling runs work StartActivity posted to the main looper; without it a posted redirect
        // would not yet be recorded.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The start screen finishes after redirecting, so it does not stay on the back stack.
        assertTrue(start.isFinishing());

        // Building LoginActivity from the recorded intent checks that the opened screen really
        // inflates its fragment and input views.
        FragmentActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.loginFmContent) instanceof LoginFragment);
        assertNotNull(login.findViewById(R.id.btnLogin));
        assertNotNull(login.findViewById(R.id.edittext_phone));
    }

    @Test
    public void aStoredAccountOfAPlatformWithoutSignInGoesToTheLoginScreen() {
        SPUtils sp = ECGApplication.getSpUtils();
        // The cleared exit flag plus a stored oauth_type and uid present a remembered SINA
        // account, which is still expected to route to login.
        sp.putBoolean("SP_EXIT", false);
        sp.putString("oauth_type", String.valueOf(OAuthConstant.OAuthType.SINA));
        sp.putString("oauth_uid", "u1");
        try {
            Robolectric.buildActivity(StartActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();

            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // the preferences wrapper is static and outlives this test's application
            sp.putString("oauth_type", "");
            sp.putBoolean("SP_EXIT", true);
        }
    }
}
