/*
 * Tests the doctor chat screen against a local BackendServer. setUp logs in with a person, starts
 * download sync, asks the server to bind doctor d1001 to person s1, and has the doctor send a
 * message, so every chat opens with some history. openChat builds AskDoctorActivity from the
 * person and a dialog bean. uploadRecord writes an ECG file and a row, then runs the upload task.
 * serverHas scans the messages the server stored. Server replies arrive on other threads, so the
 * tests alternate real sleeps with main-looper idling until the state they wait for shows up.
 */
package com.vellemex.ecgapplication.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.HttpService.DownloadSyncService.DownloadSyncService;
import com.vellemex.ecgapplication.HttpService.UploadSyncService.UploadSyncTask;
import com.vellemex.ecgapplication.ServerLogin;
import com.vellemex.ecgapplication.app.ECGFile;
import com.vellemex.ecgapplication.bean.DnDialogBean;
import com.vellemex.ecgapplication.bean.DnMsgBean;
import com.vellemex.ecgapplication.data.greendb3.EcgData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.ui.activity.history.AlertECGReportActivity;
import com.vellemex.ecgapplication.ui.rx.RxManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

/**
 * Chat with a bound doctor: a typed message reaches the server; opening it lights no report dot
 * for a record the user has seen; a record breaking the doctor's alert conditions brings the doctor's
 * alert, which opens that record.
 */
@RunWith(RobolectricTestRunner.class)
public class AskDoctorTest {

    @Before
    public void setUp() throws Exception {
        ServerLogin.logInWithPerson();
        DownloadSyncService.instance().startDownloadSyncService();
        ServerLogin.http.postToUrl("/api/v2/user/initiate_doctor_patient_sign",
                new JSONObject().put("ssid", "s1").put("doctorid", "d1001").toString());
        BackendServer.store().doctorSays(ServerLogin.userid, "s1", "d1001", "Please rest");
    }

    /**
     * Substring match on each stored message's whole JSON text, so the text matches whichever
     * field holds it.
     */
    private static boolean serverHas(String text) {
        for (JsonObject msg : BackendServer.store().items(ServerLogin.userid, "dnmsg")) {
            if (msg.toString().contains(text)) return true;
        }
        return false;
    }

    private static AskDoctorActivity openChat() {
        DnDialogBean dialog = new DnDialogBean();
        dialog.setDoctorid("d1001");
        dialog.setSsid("s1");
        dialog.setUserid(ServerLogin.userid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskDoctorActivity.class)
                .putExtra("bundle_ssprofilebean", ServerLogin.person).putExtra("Dn_Dialog_info", dialog);
        AskDoctorActivity activity = Robolectric.buildActivity(AskDoctorActivity.class, intent).setup().get();
        // Runs the main-looper tasks due in the next 500 ms of simulated time, so the chat's first
        // load settles before the caller looks at its views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    @Test
    public void openingTheChatLightsNoReportDotForARecordAlreadySeen() throws Exception {
        uploadRecord("1767254400000", "72");
        // Counts every record-list answer posted on the RxManager under the get_ecg_data_list key;
        // the count tells the test when the report tab, and later the chat, has refreshed.
        AtomicInteger answers = new AtomicInteger();
        new RxManager().on("/api/v2/user/get_ecg_data_list", o -> answers.incrementAndGet());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the report tab fetches the record and clears the dot; once its answers are in, the user goes back to the first tab
        main.findViewById(R.id.tab_two).performClick();
        ServerLogin.until("the record is fetched", () -> !DataManager.getInstance().queryAll("/api/v2/user/get_ecg_data_list").isEmpty());
        // The loop ends only after a whole sleep-and-idle round passes with no new answer. seen
        // starts at -1, so the body runs at least once, even when the count is still 0.
        for (int seen = -1; seen != answers.get(); ) {
            seen = answers.get();
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        main.findViewById(R.id.tab_one).performClick();
        // Baseline, so the wait below counts only answers that come after the chat opens.
        int before = answers.get();
        openChat();
        ServerLogin.until("the chat refreshes the record list", () -> answers.get() > before);
        // Once the answer has arrived, one more sleep and idle let its handler run on the main
        // thread before the dot is checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // GONE means the chat's refresh did not light the dot again for the record already seen on
        // the report tab.
        assertEquals(View.GONE, main.findViewById(R.id.img_noRead).getVisibility());
    }

    /** An ECG record as the check saves it, sent by the app's upload. */
    private static void uploadRecord(String ts, String hrmean) throws Exception {
        // A three-byte tar file is written where ECGFile puts data named after the timestamp, e.g.
        // "1767254400000.tar", and the parent directories are created first.
        File tar = new File(ECGFile.getInstance().getECGDataPathByName(ts + ".tar"));
        tar.getParentFile().mkdirs();
        Files.write(tar.toPath(), new byte[]{1, 2, 3});
        EcgData row = new EcgData();
        row.setSsid("s1");
        row.setUserid(ServerLogin.userid);
        row.setTimestamp(ts);
        row.setChecktime(ts);
        // ssid joined with the timestamp, e.g. "s11767254400000".
        row.setSsidtimestamp("s1" + ts);
        // An hrmean above 100 puts the symptom code in ecgsymp, otherwise "0.0": 120 gets the code
        // and 72 does not.
        row.setData(new JSONObject().put("ssid", "s1").put("userid", ServerLogin.userid).put("timestamp", ts)
                .put("detectdur", "40").put("ecgsymp", new org.json.JSONArray().put(Integer.parseInt(hrmean) > 100 ? "I47.102" : "0.0"))
                .put("ecgval", new JSONObject().put("hrmean", hrmean)).toString());
        // The row is queued in the local upload table, then runTask is called directly instead of
        // waiting for the sync service.
        DataManager.getInstance().addOne("/api/v2/user/add_ecg_data", row, false, true);
        new UploadSyncTask().runTask();
    }

    @Test
    public void aFastHeartRecordBringsTheDoctorsAlertWhichOpensIt() throws Exception {
        uploadRecord("1767254400000", "120");
        // The id the server gave the uploaded record; the doctor's alert must open this id.
        String ecgdataid = BackendServer.store().items(ServerLogin.userid, "ecg").get(0).get("ecgdataid").getAsString();

        AskDoctorActivity activity = openChat();
        ListView list = activity.findViewById(R.id.listview_patient_alert);
        int alert = -1;
        // Polls up to 100 rounds of 200 ms simulated idle and 100 ms real sleep. On each round the
        // alert becomes the last list item whose message content has a non-empty event id.
        for (int i = 0; i < 100 && alert < 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
            for (int j = 0; j < list.getCount(); j++) {
                if (!TextUtils.isEmpty(((DnMsgBean) list.getItemAtPosition(j)).getMsgcontent().getEventid())) alert = j;
            }
        }
        assertTrue(alert >= 0);
        // The row view is taken from the adapter and its layout clicked, because the test never
        // lays out the ListView itself.
        list.getAdapter().getView(alert, null, list).findViewById(R.id.doctor_user_inr_lay).performClick();
        // The intent the click started is read from the activity's shadow, and the test then
        // builds the activity from it.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlertECGReportActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ecgdataid, opened.getStringExtra("msg_alert_ecgid"));
        // the report screen opens, with ECGReportActivity's presenter
        assertFalse(Robolectric.buildActivity(AlertECGReportActivity.class, opened).setup().get().isFinishing());
    }

    @Test
    public void aTypedMessageReachesTheServer() throws Exception {
        AskDoctorActivity activity = openChat();

        ((EditText) activity.findViewById(R.id.send_msg_edit)).setText("Thank you");
        activity.findViewById(R.id.btn_send).performClick();
        // Polls up to 100 rounds until the server's stored messages contain the typed text.
        for (int i = 0; i < 100 && !serverHas("Thank you"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        assertTrue(serverHas("Thank you"));
    }
}
