/*
 * Covers BasicInfoActivity, first in the init mode that a new account's login starts, then in the
 * modify mode reached from the person list. AcctSteps supplies the server start, account creation,
 * form filling, saving, waiting and started-intent helpers. open and close keep each form's
 * controller in a map, so close can take the form through pause, stop and destroy. The tests check
 * the local person list from SsUtil and the server's ss_profile items. The last test restarts
 * through StartActivity to show that the edit is kept.
 */
package com.vellemex.ecgapplication.ui.activity;

import static com.vellemex.ecgapplication.ui.activity.login.AcctSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.status.BasicType;
import com.vellemex.ecgapplication.ui.activity.mine.SSprofileListActivity;
import com.vellemex.ecgapplication.utils.SsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * The first test person of a new account, made on the first-login profile screen, and an edit of it
 * that a restart keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicInfoActivityTest {

    /**
     * The intent that the new account's login started; setUp checks that it asks for init mode.
     */
    private Intent init;

    @Before
    public void setUp() throws Exception {
        startServer();
        init = newAccountLoggedIn();
        assertEquals(BasicType.Init, init.getSerializableExtra(BasicInfoActivity.BASICINFO_TYPE));
    }

    @After
    public void tearDown() throws InterruptedException {
        // stopApp runs after every test, including a failed one.
        stopApp();
    }

    /**
     * A closed form is destroyed as the device does; its fragment then releases the disease
     * dictionary it loaded, which the next form loads again.
     */
    private final Map<BasicInfoActivity, ActivityController<BasicInfoActivity>> forms = new HashMap<>();

    private BasicInfoActivity open(Intent intent) {
        ActivityController<BasicInfoActivity> form = Robolectric.buildActivity(BasicInfoActivity.class, intent).setup();
        // Keyed by the activity instance, so close can find the controller from the activity that
        // the test holds.
        forms.put(form.get(), form);
        return form.get();
    }

    private void close(BasicInfoActivity activity) {
        // Each opened form must be closed once: remove returns its controller and drops it from
        // the map.
        forms.remove(activity).pause().stop().destroy();
    }

    private static int serverPersons() {
        // Counts the server's ss_profile items under the stored user id.
        return BackendServer.store().items(ECGApplication.getSPUID(), "ss_profile").size();
    }

    @Test
    public void theFirstPersonIsSavedAndTheMainScreenFollows() throws Exception {
        BasicInfoActivity activity = open(init);
        fillAndSave(activity, "Anna", "61");
        close(activity);
        // Saving the first person moves the app on to the main screen.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        List<SsProfileBean> persons = SsUtil.getInstance().getAllUser();
        assertEquals(1, persons.size());
        assertEquals("Anna", persons.get(0).getSsinfo().getSsname());
        // The local list is checked right away, but the server count is polled, because the upload
        // comes later.
        waitFor(() -> serverPersons() == 1, 150);
        assertEquals(1, serverPersons());
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        BasicInfoActivity activity = open(init);
        save(activity);
        // With no name filled in, saving only shows the empty-name toast: the form stays open and
        // nothing is started.
        assertEquals(activity.getString(R.string.string_empty_name), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        close(activity);
    }

    @Test
    public void anEditedWeightIsThereAfterARestart() throws Exception {
        BasicInfoActivity first = open(init);
        fillAndSave(first, "Anna", "61");
        close(first);
        // Takes the main-screen intent off the queue, so the next nextStarted returns the one the
        // row click starts.
        nextStarted();

        SSprofileListActivity list = Robolectric.buildActivity(SSprofileListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.personInfo);
        waitFor(() -> rows.getAdapter().getItemCount() == 1, 50);
        // Measuring and laying out give the RecyclerView a size, so it binds row 0 and
        // findViewHolderForAdapterPosition returns a holder.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.LineaHealthRecord).performClick();
        Intent mod = nextStarted();
        assertEquals(BasicType.Mod, mod.getSerializableExtra(BasicInfoActivity.BASICINFO_TYPE));
        BasicInfoActivity edit = open(mod);
        editCell(edit, "weight", "58");
        save(edit);
        close(edit);

        // The app starts again with the stored account: fast mode opens the main screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("58", SsUtil.getInstance().getAllUser().get(0).getSsinfo().getWeight());
    }
}
