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
        // The launch intent comes from the manifest, so the test fails if the launcher activity
        // changes.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        Activity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // StartActivity posts its move to the login screen. Idling runs it before the queue is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // StartActivity finishes, so back from login does not return to it.
        assertTrue(start.isFinishing());

        FragmentActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // Fragment transactions commit on the main looper, so findFragmentById sees the login
        // fragment only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.loginFmContent) instanceof LoginFragment);
        assertNotNull(login.findViewById(R.id.btnLogin));
        assertNotNull(login.findViewById(R.id.edittext_phone));
    }
}
