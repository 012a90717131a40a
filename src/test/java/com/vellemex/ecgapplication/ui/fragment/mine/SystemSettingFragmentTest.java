/*
 * Robolectric tests of SystemSettingActivity for one logged-in person with a profile. setUp starts
 * the server, creates the person, and takes the started MainActivity Intent off the queue, so each
 * test's nextStarted sees only its own screen. The tests cover three things: logging out through
 * the confirm dialog, opening About to read the version text, and turning voice prompts off and
 * reopening the screen.
 */
package com.vellemex.ecgapplication.ui.fragment.mine;

import static com.vellemex.ecgapplication.ui.activity.login.AcctSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.ui.activity.login.LoginActivity;
import com.vellemex.ecgapplication.ui.activity.mine.AboutActivity;
import com.vellemex.ecgapplication.ui.activity.mine.SystemSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen: the voice prompts switch, About, logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingFragmentTest {

    @Before
    public void setUp() throws Exception {
        startServer();
        createPerson(newAccountLoggedIn(), "Anna", "61");
        // This discards the Intent queued by creating the person.
        nextStarted();
    }

    @After
    public void tearDown() throws InterruptedException {
        stopApp();
    }

    @Test
    public void logOutGoesBackToTheLoginScreen() throws Exception {
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        // The condition is never true, so this call only lets two rounds of waiting pass before
        // the settings are tapped.
        waitFor(() -> false, 2);
        // Tapping the logout text opens a MaterialDialog, and its positive button confirms.
        tapText(settings.getWindow().getDecorView(), settings.getString(R.string.string_logout));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // Logging out sets "SP_EXIT" to true in the app's preferences.
        assertTrue(ECGApplication.getSpUtils().getBoolean("SP_EXIT", false));
        // The stored userid is cleared asynchronously, so the test polls before expecting getSPUID
        // to return "".
        waitFor(() -> !stored("userid"), 100);
        assertEquals("", ECGApplication.getSPUID());
    }

    @Test
    public void aboutShowsTheAppsVersion() throws Exception {
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        waitFor(() -> false, 2);
        tapText(settings.getWindow().getDecorView(), settings.getString(R.string.string_about));
        Intent about = nextStarted();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        TextView version = Robolectric.buildActivity(AboutActivity.class, about).setup().get().findViewById(R.id.tvAppVersion);
        // The version line is the version label, a space, then "1.0.0".
        assertEquals(settings.getString(R.string.string_version) + " 1.0.0", version.getText().toString());
    }

    @Test
    public void theVoiceSwitchIsKept() throws Exception {
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        waitFor(() -> false, 2);
        CheckBox voice = settings.findViewById(R.id.checkbox);
        // Voice prompts start on, and one click stores "is_open" as false.
        assertTrue(voice.isChecked());
        voice.performClick();
        assertFalse(ECGApplication.getSpUtils().getBoolean("is_open", true));

        SystemSettingActivity again = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        waitFor(() -> false, 2);
        // A new settings screen reads the stored value, so the switch stays off.
        assertFalse(((CheckBox) again.findViewById(R.id.checkbox)).isChecked());
    }
}
