package com.vellemex.ecgapplication.ui.activity;

import static com.vellemex.ecgapplication.ui.activity.login.AcctSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.status.BasicType;
import com.vellemex.ecgapplication.utils.SsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing the current test person among two.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectSSprofileActivityTest {

    @Before
    public void setUp() throws Exception {
        startServer();
        createPerson(newAccountLoggedIn(), "Anna", "61");
        // Takes the activity started after the first profile is saved off the queue, so the
        // nextStarted call in the test returns the form the add button opens.
        nextStarted();
    }

    @After
    public void tearDown() throws InterruptedException {
        stopApp();
    }

    private static SelectSSprofileActivity open() {
        Intent intent = new Intent().putExtra("is_show_add", true);
        return Robolectric.buildActivity(SelectSSprofileActivity.class, intent).setup().get();
    }

    @Test
    public void chooseAnotherPerson() throws Exception {
        open().findViewById(R.id.addNewtestPerson).performClick();
        Intent add = nextStarted();
        assertEquals(BasicType.Add, add.getSerializableExtra(BasicInfoActivity.BASICINFO_TYPE));
        createPerson(add, "Ben", "80");
        // Adding a person through the add form does not switch the current person, which is still
        // the one made in setUp.
        assertEquals("Anna", SsUtil.getInstance().getCurrentUser().getSsinfo().getSsname());

        SelectSSprofileActivity select = open();
        RecyclerView rows = select.findViewById(R.id.personInfo);
        // The list fills in the background, so up to 50 rounds of 100 ms main-looper time are
        // allowed for both rows before one is tapped.
        waitFor(() -> rows.getAdapter().getItemCount() == 2, 50);
        // The row index follows the order of getAllUser rather than assuming one: Ben is row 1 if
        // that list holds him second, else row 0.
        int ben = "Ben".equals(SsUtil.getInstance().getAllUser().get(1).getSsinfo().getSsname()) ? 1 : 0;
        tapRow(rows, ben, R.id.LineaHealthRecord);
        select.findViewById(R.id.btnNext).performClick();
        assertTrue(select.isFinishing());
        assertEquals("Ben", SsUtil.getInstance().getCurrentUser().getSsinfo().getSsname());
    }
}
