/*
 * Tests MainActivity against a BackendServer that is started for each test and stopped after it.
 * setUp stores one person, s1 of user u1, straight into the local profile table and refreshes
 * SsUtil, so the main screen has a person. The tests cover tab switching and the check button, the
 * tab named by a push extra in a new intent, and the report dot lit by an RxBus event or a JPush
 * broadcast. They also cover the update dialog for a newer release and a doctor's push that
 * arrives while no activity runs. idle advances the main looper 500 ms, and push builds broadcasts
 * the way JPush delivers them.
 */
package com.vellemex.ecgapplication.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ServerLogin;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.DnDialogBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.bean.SsinfoEntity;
import com.vellemex.ecgapplication.data.greendb3.SSProfile;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.http.http3.IkEcgHttpConfig;
import com.vellemex.ecgapplication.ui.activity.login.AcctSteps;
import com.vellemex.ecgapplication.ui.activity.mine.EcgDeviceActivity;
import com.vellemex.ecgapplication.ui.fragment.HomePageFragment;
import com.vellemex.ecgapplication.ui.fragment.check.CheckActivity;
import com.vellemex.ecgapplication.ui.fragment.mine.MyFragment;
import com.vellemex.ecgapplication.ui.rx.RxBus;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.SsUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import backend.BackendServer;

/**
 * The main screen: its tabs, the tab a notification names, the check page's entries, the red
 * dot of a new ECG record, the update checks and a doctor's push that launched the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Points the app's HTTP base URL at the local server that start() returns.
        IkEcgHttpConfig.baseUrl_config = BackendServer.start();
        // The main screen is reached once the account has a test person.
        SsProfileBean bean = new SsProfileBean();
        bean.setSsid("s1");
        bean.setUserid("u1");
        SsinfoEntity info = new SsinfoEntity();
        info.setSsname("Ann");
        info.setGender("10000");
        info.setBirth("1980-01-01");
        info.setHeight("170");
        info.setWeight("65");
        bean.setSsinfo(info);
        // Written under the profile-list key with a fixed timestamp; the data column is the bean
        // serialized with the app's Gson, and the row never passes through the server.
        DataManager.getInstance().addOne("/api/v2/user/get_ss_profile_list",
                new SSProfile(null, "s1", "u1", "2026-01-01 08:00:00", GsonUtil.buildGsonI().toJson(bean)), false, false);
        // Reloads SsUtil's person list from the table that was just written.
        SsUtil.getInstance().updateAllUser();
    }

    /** Each test publishes its own releases. */
    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static Intent main() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    @Test
    public void tabsSwitchAndTheCheckPageOpensTheEcgCheck() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main()).setup().get();
        idle();
        assertEquals(0, activity.getCurrentTab());
        // Fragments are tagged with their tab index: tab 0 is "0", and the fifth tab, index 4, is
        // "4".
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("0") instanceof HomePageFragment);

        activity.findViewById(R.id.check_ecg).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckActivity.class.getName(), started.getComponent().getClassName());

        activity.findViewById(R.id.tab_five).performClick();
        idle();
        assertEquals(4, activity.getCurrentTab());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("4") instanceof MyFragment);
        // A row of the mine page opens its page.
        AcctSteps.tapText(activity.getWindow().getDecorView(), activity.getString(R.string.string_my_ecg_device));
        assertEquals(EcgDeviceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNotificationOpensTheTabItNames() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main()).setup();
        idle();
        // A notification about a doctor's message names the doctor tab.
        controller.newIntent(main().putExtra(MainActivity.PUSH_MESSAGE_TAB, 2));
        idle();
        assertEquals(2, controller.get().getCurrentTab());
    }

    @Test
    public void aNewRecordLightsTheReportDot() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main()).setup().get();
        idle();
        View dot = activity.findViewById(R.id.img_noRead);
        assertEquals(View.GONE, dot.getVisibility());
        // The event carries an empty payload; the event name alone should show the dot.
        RxBus.getInstance().post("update_main_report_reddot", "");
        idle();
        assertEquals(View.VISIBLE, dot.getVisibility());
    }

    @Test
    public void aPushAboutANewRecordLightsTheDotAndItsTapOpensTheReportTab() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main()).setup().get();
        idle();
        // Android lists the app's task while it runs; JPushReceiver asks for it.
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.baseActivity = new ComponentName(activity, MainActivity.class);
        // ShadowAppTask makes an AppTask without a running task, and its info is set through the
        // shadow.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ((ShadowAppTask) Shadow.extract(task)).setTaskInfo(info);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Collections.singletonList(task));
        // A new ECG record (msgtype 1001), as JPush hands it to the app.
        String content = new JSONObject().put("msgtype", 1001)
                .put("data", new JSONObject().put("ssid", "s1").put("doctorid", "").toString()).toString();
        // The extra wraps content as a JSON string, and content wraps data as a string too, so
        // data is encoded twice.
        String extra = new JSONObject().put("content", content).toString();

        activity.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, extra));
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_noRead).getVisibility());

        // Opening the same push should start MainActivity on the report tab, index 1.
        activity.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED, extra));
        idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, Robolectric.buildActivity(MainActivity.class, opened).setup().get().getCurrentTab());
    }

    private static Intent push(String action, String extra) {
        // Category and package are both the app's package name, so the broadcast goes only to this
        // app's receivers.
        return new Intent(action).addCategory(RuntimeEnvironment.getApplication().getPackageName())
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra);
    }

    @Test
    public void theUpdateCheckOffersTheServersNewerVersion() throws Exception {
        // Publishes a release with a short note and a tiny payload; the update check should offer
        // its version.
        BackendServer.store().putRelease("app", "99.1.0", "Faster sync", "apk".getBytes());
        Robolectric.buildActivity(MainActivity.class, main()).setup();
        // Polls until the latest dialog is a MaterialDialog whose title ends with " 99.1.0".
        ServerLogin.until("the main screen offers version 99.1.0", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString().endsWith(" 99.1.0"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDoctorsPushWhileTheAppIsClosedOpensItsConversationOnceTheMainScreenIsUp() throws Exception {
        ServerLogin.newAccountWithPerson();
        String content = new JSONObject().put("msgtype", 2001)
                .put("data", new JSONObject().put("ssid", "s1").put("doctorid", "d1001").toString()).toString();
        RuntimeEnvironment.getApplication().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED,
                new JSONObject().put("content", content).toString()));
        // No activity is up, so the opened push starts StartActivity from the application context.
        ServerLogin.until("the push launches the app", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(StartActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Building MainActivity afterwards stands for the app reaching the main screen, which
        // should then open the chat for the doctor that the push stored.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main()).setup().get();
        idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AskDoctorActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("d1001", ((DnDialogBean) opened.getSerializableExtra("Dn_Dialog_info")).getDoctorid());
        // The stored doctor id is reset to "" once it is used, so the chat is not opened a second
        // time.
        assertEquals("", ECGApplication.getSpUtils().getString("jpush_msg_doctorid"));
    }
}
