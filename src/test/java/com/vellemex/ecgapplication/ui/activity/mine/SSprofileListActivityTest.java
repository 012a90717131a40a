/*
 * Starts a server and creates an account with one test person through the AcctSteps helpers, then
 * drives SSprofileListActivity. It adds a second person through the intent the list starts and
 * deletes it again from its row. Each change is checked both in the RecyclerView adapter and in
 * the server store, and each is polled with waitFor before it is asserted.
 */
package com.vellemex.ecgapplication.ui.activity.mine;

import static com.vellemex.ecgapplication.ui.activity.login.AcctSteps.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.status.BasicType;
import com.vellemex.ecgapplication.ui.activity.BasicInfoActivity;
import com.vellemex.ecgapplication.utils.SsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * Adding a second test person from the list of test persons, then deleting it there.
 */
@RunWith(RobolectricTestRunner.class)
public class SSprofileListActivityTest {

    @Before
    public void setUp() throws Exception {
        startServer();
        createPerson(newAccountLoggedIn(), "Anna", "61");
        // Takes the started intent left by creating the first person, so that the add button's
        // intent is the next one the test reads.
        nextStarted();
    }

    @After
    public void tearDown() throws InterruptedException {
        stopApp();
    }

    /**
     * Counts the ss_profile items the server holds for the user id the app keeps; the test polls
     * it to see server-side additions and deletions.
     */
    private static int serverPersons() {
        return BackendServer.store().items(ECGApplication.getSPUID(), "ss_profile").size();
    }

    @Test
    public void addASecondPersonThenDeleteIt() throws Exception {
        SSprofileListActivity list = Robolectric.buildActivity(SSprofileListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.personInfo);
        list.findViewById(R.id.addNewtestPerson).performClick();
        Intent add = nextStarted();
        // The list must open the form in Add mode; createPerson then fills and submits it through
        // that intent.
        assertEquals(BasicType.Add, add.getSerializableExtra(BasicInfoActivity.BASICINFO_TYPE));
        createPerson(add, "Ben", "80");
        waitFor(() -> rows.getAdapter().getItemCount() == 2, 50);
        assertEquals(2, rows.getAdapter().getItemCount());
        waitFor(() -> serverPersons() == 2, 150);

        // Row 1 is the person added second. Deleting it should leave only the first person, both
        // in the adapter and in SsUtil's local list.
        tapRow(rows, 1, R.id.deleteLayout);
        waitFor(() -> rows.getAdapter().getItemCount() == 1, 50);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Anna", SsUtil.getInstance().getAllUser().get(0).getSsinfo().getSsname());
        waitFor(() -> serverPersons() == 1, 150);
        assertEquals(1, serverPersons());
    }
}
