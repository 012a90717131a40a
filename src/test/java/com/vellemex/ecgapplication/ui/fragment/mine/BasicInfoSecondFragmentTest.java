/*
 * Robolectric test of the second step of the first-login profile. It logs a new account in, waits
 * for the disease dictionary to be stored locally, fills and saves the first form with
 * AcctSteps.fillAndSave, and expects BasicInfoSecondFragment to replace it. It lays out the
 * fragment's RecyclerView so its rows exist, taps one disease and save, and then checks three
 * things. Those are MainActivity starting, the local selection being "10001", and the server's
 * ss_dises store containing "10001".
 */
package com.vellemex.ecgapplication.ui.fragment.mine;

import static com.vellemex.ecgapplication.ui.activity.login.AcctSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.ui.activity.BasicInfoActivity;
import com.vellemex.ecgapplication.ui.activity.MainActivity;
import com.vellemex.ecgapplication.utils.SsUtil;
import com.vellemex.ecgapplication.utils.dict.DiseDictUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import backend.BackendServer;

/**
 * The second step of the first-login profile: the disease history chosen there is saved for the new
 * person, and closing it opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicInfoSecondFragmentTest {

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    @After
    public void tearDown() throws InterruptedException {
        stopApp();
    }

    @Test
    public void firstLoginGoesOnToTheDiseaseHistory() throws Exception {
        // Returns the Intent for the first profile, which is used to build BasicInfoActivity.
        Intent init = newAccountLoggedIn();
        // The dictionary must be stored before the screen opens, or the second step would have no
        // diseases to tap.
        waitFor(() -> !DataManager.getInstance().queryAll("/api/v2/user/get_dise_dict").isEmpty(), 100);
        ActivityController<BasicInfoActivity> form = Robolectric.buildActivity(BasicInfoActivity.class, init).setup();
        BasicInfoActivity activity = form.get();
        // Saving the name and age moves the form to its second fragment.
        fillAndSave(activity, "Anna", "61");
        Fragment second = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(String.valueOf(second), second instanceof BasicInfoSecondFragment);

        View table = second.getView();
        // Descends through each first child until it reaches the RecyclerView.
        while (!(table instanceof RecyclerView)) {
            table = ((ViewGroup) table).getChildAt(0);
        }
        // A RecyclerView creates rows only once measured and laid out. The 1000 by 3000 size
        // leaves room for the rows the test taps.
        table.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        table.layout(0, 0, 1000, 3000);
        tapText(second.getView(), "高血压");
        tapText(second.getView(), activity.getString(R.string.string_save));
        // Saving finishes the profile screen, and the lifecycle is then run down to destroy.
        assertTrue(activity.isFinishing());
        form.pause().stop().destroy();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The person just created is the first in SsUtil's list, and its ssid keys the local
        // disease query.
        String ssid = SsUtil.getInstance().getAllUser().get(0).getSsid();
        // The tapped disease is stored locally as tag "10001".
        assertEquals(Collections.singletonList("10001"), DiseDictUtil.getInstance().getSelectTag(
                DataManager.getInstance().queryAll("/api/v2/user/get_ss_dises_data_list", ssid)));
        // The server copy is written asynchronously, so the test polls for up to 150 rounds before
        // asserting.
        waitFor(() -> BackendServer.store().items(ECGApplication.getSPUID(), "ss_dises").toString().contains("10001"), 150);
        assertTrue(BackendServer.store().items(ECGApplication.getSPUID(), "ss_dises").toString().contains("10001"));
    }
}
