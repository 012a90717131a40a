package com.vellemex.ecgapplication.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.HttpService.DownloadSyncService.DownloadSyncService;
import com.vellemex.ecgapplication.ServerLogin;
import com.vellemex.ecgapplication.bean.DnDialogBean;
import com.vellemex.ecgapplication.ui.rx.RxManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

/**
 * Chat with a bound doctor: a typed message reaches the server; opening it lights no report dot
 * while no record is new.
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    @Test
    public void openingTheChatLightsNoReportDotWhenNoRecordIsNew() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AtomicInteger answers = new AtomicInteger();
        new RxManager().on("/api/v2/user/get_ecg_data_list", o -> answers.incrementAndGet());
        openChat();
        ServerLogin.until("the chat refreshes the record list", () -> answers.get() > 0);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, main.findViewById(R.id.img_noRead).getVisibility());
    }

    @Test
    public void aTypedMessageReachesTheServer() throws Exception {
        AskDoctorActivity activity = openChat();

        ((EditText) activity.findViewById(R.id.send_msg_edit)).setText("Thank you");
        activity.findViewById(R.id.btn_send).performClick();
        for (int i = 0; i < 100 && !serverHas("Thank you"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        assertTrue(serverHas("Thank you"));
    }
}
