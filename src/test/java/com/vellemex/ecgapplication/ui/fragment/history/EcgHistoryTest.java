/*
 * Robolectric test of the ECG history tab and of one record's report. setUp logs in, starts
 * DownloadSyncService, and posts two ECG records straight to the server through addEcg. The test
 * opens MainActivity, switches to the second tab, and locates TestHistoryFragment with find's
 * recursive search. It triggers a pull-up refresh and uses waitFor until the adapter holds both
 * rows. Tapping the first row starts ECGReportActivity, which is built from the captured Intent
 * and checked for heart rate, date, content fragment and the grid's "Average HR" label.
 */
package com.vellemex.ecgapplication.ui.fragment.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.vellemex.ecgapplication.HttpService.DownloadSyncService.DownloadSyncService;
import com.vellemex.ecgapplication.HttpService.Http.HttpService;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ServerLogin;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.bean.SsinfoEntity;
import com.vellemex.ecgapplication.data.greendb3.SSProfile;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.http.http3.IkEcgHttpConfig;
import com.vellemex.ecgapplication.ui.activity.MainActivity;
import com.vellemex.ecgapplication.ui.activity.history.ECGReportActivity;
import com.vellemex.ecgapplication.ui.activity.login.AcctSteps;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.SsUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * The ECG history of the current person, filled from the server by a pull, and one record's report.
 */
@RunWith(RobolectricTestRunner.class)
public class EcgHistoryTest {

    /**
     * The HTTP client logged in by ServerLogin; it is set in setUp before addEcg uses it.
     */
    private HttpService http;

    @Before
    public void setUp() throws Exception {
        ServerLogin.logInWithPerson();
        // The sync service is started before the records are posted.
        DownloadSyncService.instance().startDownloadSyncService();
        http = ServerLogin.http;
        addEcg("1767254400000", "2026-01-01 08:00:00", "72");
        // The two timestamps differ by 86400000 ms, exactly one day, matching the two detecttime
        // dates.
        addEcg("1767340800000", "2026-01-02 08:00:00", "95");
    }

    /**
     * Posts one record for person "s1": 40 s long, type "10000", symptom "20001", and the given
     * mean heart rate.
     */
    private void addEcg(String timestamp, String detecttime, String hrmean) throws Exception {
        String answer = http.postToUrl("/api/v2/user/add_ecg_data", new JSONObject().put("ssid", "s1")
                .put("timestamp", timestamp).put("detecttime", detecttime).put("detectdur", "40").put("ecgtype", "10000").put("ecgsymp", new org.json.JSONArray().put("20001"))
                .put("ecgval", new JSONObject().put("hrmean", hrmean)).toString());
        // The server's reply is the assertion message, so a failure shows what the server
        // answered.
        assertEquals(answer, 0, new JSONObject(answer).getInt("resultcode"));
    }

    /**
     * Checks up to 100 rounds. Each round advances the main looper by 200 ms of fake time and
     * sleeps 100 ms of real time, so background threads can post results. The final call asserts
     * the condition, so a wait that never succeeds fails after about 30 s.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        assertTrue(done.call());
    }

    /**
     * Depth-first search over each fragment and then its child fragments. It returns the first
     * instance of type, or null when none is attached.
     */
    static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void aPullListsThePersonsRecordsAndARowOpensItsReport() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.tab_two).performClick();
        // Advancing the looper by 500 ms lets the tab switch attach its fragment before the
        // search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        final TestHistoryFragment history = find(main.getSupportFragmentManager(), TestHistoryFragment.class);
        assertNotNull(history);

        // A null refresh view is passed, and the cast picks this overload.
        history.onPullUpToRefresh((com.handmark.pulltorefresh.library.PullToRefreshBase) null);
        final BaseAdapter adapter = history.getAdapter();
        // A count of 2 means both posted records arrived through the pull.
        waitFor(() -> adapter.getCount() == 2);

        FrameLayout parent = new FrameLayout(main);
        // Row 0 opens the 2026-01-02 record with rate 95, as the report checks show, so the newest
        // record is listed first.
        adapter.getView(0, null, parent).findViewById(R.id.cardContainer).performClick();
        // getNextStartedActivity removes the Intent from the queue as it returns it.
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(ECGReportActivity.class.getName(), report.getComponent().getClassName());

        final ECGReportActivity activity = Robolectric.buildActivity(ECGReportActivity.class, report).setup().get();
        waitFor(() -> "95".equals(((TextView) activity.findViewById(R.id.tvBpm)).getText().toString()));
        assertEquals("2026-01-02", ((TextView) activity.findViewById(R.id.tvDate)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.reFragmentContent) instanceof ReportContentFragment);
        // The report's heart-rate grid names its items.
        View table = activity.getSupportFragmentManager().findFragmentById(R.id.reFragmentContent).getView();
        // The report view is measured and laid out at 1000 by 20000 so the whole grid gets sizes
        // before its text is searched.
        table.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        table.layout(0, 0, 1000, 20000);
        assertNotNull(AcctSteps.findText(table, "Average HR"));
    }
}
