package com.vellemex.ecgapplication.ui.fragment.nibp;

import static com.vellemex.ecgapplication.ServerLogin.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.vellemex.ecgapplication.ServerLogin;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.activity.EditNNipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import standin.StandInDevices;

/**
 * Blood pressure entered by hand from the bind page, its range rule, and a cuff error shown on the
 * measuring page.
 */
@RunWith(RobolectricTestRunner.class)
public class NibpManualAndErrorTest {
    private String userid;
    private ActivityController<NibpActivity> page;

    @Before
    public void setUp() throws Exception {
        userid = ServerLogin.logInWithPerson();
    }

    @After
    public void tearDown() {
        page.destroy();
        StandInDevices.reset();
        ServerLogin.logOut();
    }

    private static void editTexts(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                editTexts(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static void enter(Activity edit, String systolic, String diastolic) {
        List<EditText> fields = new ArrayList<>();
        editTexts(edit.findViewById(R.id.fragmentContainer), fields);
        fields.get(fields.size() - 2).setText(systolic);
        fields.get(fields.size() - 1).setText(diastolic);
        edit.findViewById(R.id.base_toolbar_right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aManualEntryAppearsInTheHistory() throws Exception {
        page = Robolectric.buildActivity(NibpActivity.class).setup();
        FragmentActivity nibp = page.get();
        until("bind page", () -> nibp.findViewById(R.id.edit_bp) != null);
        nibp.findViewById(R.id.edit_bp).performClick();
        Intent started = shadowOf(nibp).getNextStartedActivity();
        assertEquals(EditNNipActivity.class.getName(), started.getComponent().getClassName());

        Activity edit = Robolectric.buildActivity(EditNNipActivity.class, started).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        enter(edit, "260", "80");
        // out of the systolic range: the page stays open
        assertEquals(edit.getString(R.string.string_eidt_nnip_record_height_blood_qujian), ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());
        Thread.sleep(1100);
        enter(edit, "135", "88");
        assertTrue(edit.isFinishing());
        until("saved on the server", () -> BackendServer.store().items(userid, "ss_nibp").size() == 1);

        Activity history = Robolectric.buildActivity(NibpHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.nibpHistoryList);
        until("history row", () -> list.getAdapter().getCount() == 1);
        String row = String.valueOf(list.getAdapter().getItem(0));
        assertTrue(row.contains("135/88"));
        // a hand entry has no pulse
        assertTrue(row, row.endsWith(history.getString(R.string.noHistory)) && !row.contains("null"));
    }

    @Test
    public void aCuffErrorShowsItsMessage() throws Exception {
        StandInDevices.on("bp");
        StandInDevices.bp().setError(2);
        page = Robolectric.buildActivity(NibpActivity.class).setup();
        FragmentActivity nibp = page.get();
        until("bind page", () -> nibp.findViewById(R.id.scanDeviceToBond) != null);
        nibp.findViewById(R.id.scanDeviceToBond).performClick();
        until("cuff found", () -> nibp.findViewById(R.id.bpdeviceFoundedlayout).isShown());
        nibp.findViewById(R.id.ok_bond).performClick();
        until("cuff connected", () -> nibp.findViewById(R.id.start_detect) != null
                && nibp.findViewById(R.id.start_detect).isEnabled());
        nibp.findViewById(R.id.start_detect).performClick();
        until("error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(nibp.getString(R.string.detect_error_ee2),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(nibp).getNextStartedActivity());
    }
}
