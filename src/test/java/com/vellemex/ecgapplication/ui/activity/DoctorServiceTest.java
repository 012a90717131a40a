/*
 * Walks the doctor-service flow against BackendServer. The user picks doctor d1001 from the public
 * list and asks for the service on the doctor's page. The conversation then shows on the main
 * screen's doctor tab, and the row's delete layout plus a confirm dialog release the doctor.
 * signflag reads the server's binding state for d1001 and s1, which the test waits to become "1"
 * after the request and "2" after the release. find searches the window's whole view tree for the
 * conversation row.
 */
package com.vellemex.ecgapplication.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.vellemex.ecgapplication.HttpService.DownloadSyncService.DownloadSyncService;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ServerLogin;
import com.vellemex.ecgapplication.bean.DoctorBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * A doctor's service: asked for from the public doctor list and the doctor's page, the conversation
 * shows on the doctor tab, and the row's swipe action releases the doctor.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorServiceTest {

    @Before
    public void setUp() throws Exception {
        ServerLogin.logInWithPerson();
        DownloadSyncService.instance().startDownloadSyncService();
    }

    /**
     * Returns the signflag of the first sign item for d1001 and s1, or "" when there is none yet;
     * the polls treat "" as not done.
     */
    private static String signflag() {
        for (JsonObject s : BackendServer.store().items(ServerLogin.userid, "sign")) {
            if ("d1001".equals(s.get("doctorid").getAsString()) && "s1".equals(s.get("ssid").getAsString())) {
                return s.get("signflag").getAsString();
            }
        }
        return "";
    }

    /**
     * Depth-first search that returns the first view with the id. When text is non-null, the
     * view's text must also equal it, and any view checked that way is cast to TextView.
     */
    private static View find(View v, int id, String text) {
        if (v.getId() == id && (text == null || text.contentEquals(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aRequestedDoctorShowsInTheConversationsUntilReleased() throws Exception {
        Intent list = new Intent(RuntimeEnvironment.getApplication(), DoctorListActivity.class)
                .putExtra("bundle_ssprofilebean", ServerLogin.person);
        DoctorListActivity doctors = Robolectric.buildActivity(DoctorListActivity.class, list).setup().get();
        ListView rows = doctors.findViewById(R.id.mListView);
        ServerLogin.until("the public doctors are listed", () -> rows.getAdapter().getCount() == 2);
        // The order of the two rows is not fixed, so the position of d1001 is chosen by its id.
        int lin = "d1001".equals(((DoctorBean) rows.getAdapter().getItem(0)).getDoctorid()) ? 0 : 1;
        Thread.sleep(1000);
        // The click passes a null view and uses the position as the id.
        rows.performItemClick(null, lin, lin);
        Intent page = shadowOf(doctors).getNextStartedActivity();

        DoctorBasicActivity basic = Robolectric.buildActivity(DoctorBasicActivity.class, page).setup().get();
        basic.findViewById(R.id.btnDoctorService).performClick();
        // Asking for the service should finish both the doctor's page and the list.
        ServerLogin.until("the page and the list close", () -> basic.isFinishing() && doctors.isFinishing());
        ServerLogin.until("the server has the binding", () -> "1".equals(signflag()));

        Intent main = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.PUSH_MESSAGE_TAB, 2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        View root = activity.getWindow().getDecorView();
        ServerLogin.until("the conversation is listed", () -> find(root, R.id.deleteLayout, null) != null);

        find(root, R.id.deleteLayout, null).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ServerLogin.until("the server released the doctor", () -> "2".equals(signflag()));
    }
}
