/*
 * Opens BasicInfoActivity in Add mode and walks its whole view tree to find the SLTableView and
 * every TextView. It then checks the form's title string, the five keys keyValues() reports, and
 * that picking an option in the gender cell's popup changes the gender value. Half a second of
 * main-looper idling follows each step, so posted work such as the popup opening runs before the
 * next check.
 */
package com.vellemex.ecgapplication.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.shanlin.library.sltableview.SLIndexPath;
import com.shanlin.library.sltableview.SLTableView;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.status.BasicType;
import com.vellemex.ecgapplication.ui.activity.BasicInfoActivity;
import com.vellemex.viewlibrary.view.customcell.CustomCell;
import com.vellemex.viewlibrary.view.popup.OptionPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The profile form of BasicInfoActivity/BasicInfoFragment, a table of cells on SLTableView: its
 * sections show, a click on a cell reaches the fragment with the cell's section and row, and
 * keyValues() returns what was entered.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicInfoFormTest {

    /**
     * Depth-first with the parent before its children, so the list holds the given view as well as
     * all its descendants.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void idle() {
        // Runs the main-looper tasks that fall due within the next 500 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void newProfileFormShowsItsSectionsAndTakesTheGenderPickedFromItsCell() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasicInfoActivity.class)
                .putExtra(BasicInfoActivity.BASICINFO_TYPE, BasicType.Add);
        BasicInfoActivity activity = Robolectric.buildActivity(BasicInfoActivity.class, intent).setup().get();
        idle();

        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        SLTableView table = null;
        List<String> texts = new ArrayList<>();
        for (View v : views) {
            // If several tables were found, the last one in tree order would be kept.
            if (v instanceof SLTableView) {
                table = (SLTableView) v;
            }
            if (v instanceof TextView) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        assertNotNull(table);
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.string_basic_infomation)));

        HashMap<String, Object> values = table.keyValues();
        // Only presence is checked here: a new form already reports these keys before anything is
        // entered.
        for (String key : new String[]{"username", "birthday", "gender", "height", "weight"}) {
            assertTrue(key + " in " + values, values.containsKey(key));
        }

        // Row 2 of section 0 is the gender cell; its click opens the gender options.
        CustomCell gender = (CustomCell) table.findViewHolderForAdapterPosition(
                table.positionForIndexPath(new SLIndexPath(0, 2)));
        assertNotNull(gender);
        // The click goes to the cell's content view. The shared OptionPopupWindow instance is read
        // right after the idle that follows.
        gender.getContentView().performClick();
        idle();
        ListView options = (ListView) OptionPopupWindow.getInstance().getContentView()
                .findViewById(com.ui.base.R.id.options);
        // Simulates a tap on the second option by position and id, without passing a row view.
        options.performItemClick(null, 1, 1);
        idle();

        // keyValues() is read again rather than reused, because the earlier map was taken before
        // the pick.
        assertEquals("20000", table.keyValues().get("gender"));
    }
}
