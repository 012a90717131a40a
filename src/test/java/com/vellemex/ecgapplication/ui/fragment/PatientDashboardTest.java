/*
 * Logs in with a person, starts the download sync service and posts two ECG records to the server.
 * It then opens MainActivity, switches to the second tab and waits until a PatientFragment,
 * searched through nested fragment managers, charts both records. The record with the later
 * timestamp is posted first, so the chart order of 72 then 95 shows that sorting follows the
 * timestamps, not the order of posting.
 */
package com.vellemex.ecgapplication.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.github.mikephil.charting.data.LineData;
import com.vellemex.ecgapplication.HttpService.DownloadSyncService.DownloadSyncService;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ServerLogin;
import com.vellemex.ecgapplication.ui.activity.MainActivity;
import com.vellemex.viewlibrary.view.chart.CustomEcgChart;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen's report tab opens on the health dashboard, which charts the current person's ECG
 * records that the tab downloads from the server, oldest first by mean heart rate.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientDashboardTest {

    @Test
    public void theReportTabChartsThePersonsEcgRecordsFromTheServer() throws Exception {
        ServerLogin.logInWithPerson();
        DownloadSyncService.instance().startDownloadSyncService();
        // Posted first, but carrying the later timestamp and detect time.
        addEcg("1767340800000", "2026-01-02 08:00:00", "95");
        addEcg("1767254400000", "2026-01-01 08:00:00", "72");

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.tab_two).performClick();
        ServerLogin.until("dashboard shown", () -> find(main.getSupportFragmentManager()) != null);
        final CustomEcgChart chart = find(main.getSupportFragmentManager()).getView().findViewById(R.id.chart_ecg);
        // The null check comes first because the chart may have no line data yet; the wait ends
        // only once both entries are in the first data set.
        ServerLogin.until("records charted", () -> chart.getChart().getLineData() != null
                && chart.getChart().getLineData().getDataSetByIndex(0).getEntryCount() == 2);
        LineData shown = chart.getChart().getLineData();
        // Entry values are the posted hrmean values; a tolerance of 0 requires the floats to be
        // exact.
        assertEquals(72f, shown.getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0f);
        assertEquals(95f, shown.getDataSetByIndex(0).getEntryForIndex(1).getVal(), 0f);
    }

    private void addEcg(String timestamp, String detecttime, String hrmean) throws Exception {
        // Each record belongs to person s1 and carries only hrmean in ecgval. The server's JSON
        // answer is returned as a string.
        String answer = ServerLogin.http.postToUrl("/api/v2/user/add_ecg_data", new JSONObject().put("ssid", "s1")
                .put("timestamp", timestamp).put("detecttime", detecttime).put("detectdur", "40").put("ecgtype", "10000")
                .put("ecgsymp", new JSONArray().put("20001")).put("ecgval", new JSONObject().put("hrmean", hrmean)).toString());
        // The raw answer serves as the failure message, so a non-zero resultcode shows the
        // server's whole reply.
        assertEquals(answer, 0, new JSONObject(answer).getInt("resultcode"));
    }

    /**
     * Searches depth-first through each fragment and then its child manager, returning the first
     * PatientFragment that has a view. Fragments without a view are passed over, and null means
     * none was found.
     */
    private static PatientFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof PatientFragment && f.getView() != null) return (PatientFragment) f;
            PatientFragment inner = find(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }
}
