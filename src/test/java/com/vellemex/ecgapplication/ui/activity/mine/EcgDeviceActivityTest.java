package com.vellemex.ecgapplication.ui.activity.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;

import com.liulishuo.filedownloader.services.FileDownloadService;

import com.vellemex.activities.UpgradeActivity;
import com.vellemex.activities.UpgradeInfoActivity;
import com.vellemex.ecgapplication.HttpService.Http.HttpService;
import com.vellemex.ecgapplication.HttpService.manager.HttpServiceManagerImpl;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.http.http3.IkEcgHttpConfig;
import com.vellemex.ecgapplication.i_joggle.imp.BindDeviceImp;
import com.vellemex.ecgapplication.i_joggle.imp.CheckFWVersionImp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;
import standin.StandInDevices;
import utils.UpgradeConfig;

/**
 * My ECG device: the firmware check downloads the image the server offers from its seed, the device
 * screen leads to the upgrade, and the stand-in recorder ends on the new version.
 */
@RunWith(RobolectricTestRunner.class)
public class EcgDeviceActivityTest {
    /**
     * The recorder bound in setUp, reported at firmware 215 with device type 30000, the type the
     * test later looks it up by.
     */
    private BleDeviceBean device;

    @Before
    public void setUp() throws Exception {
        IkEcgHttpConfig.baseUrl_config = BackendServer.start();
        // A per-run 11-digit phone: 137, then nanoTime modulo 10^8 padded to 8 digits; a remainder
        // of 4521 gives 13700004521.
        String phone = String.format("137%08d", System.nanoTime() % 100000000);
        HttpService http = new HttpService();
        http.postToUrl("/api/v2/sys/check_code", new JSONObject().put("acc", phone).toString());
        http.postToUrl("/api/v2/user/register", new JSONObject().put("acc", phone).put("pwd", HttpService.pwdEncrypt("pw1234"))
                .put("checkcode", BackendServer.lastCheckCode(phone)).toString());
        JSONObject data = new JSONObject(http.postToUrl("/api/v2/user/login", new JSONObject().put("acc", phone)
                .put("pwd", HttpService.pwdEncrypt("pw1234")).toString())).getJSONObject("data");
        // The login's userid and token are written into the app's preferences directly instead of
        // through the login screen.
        ECGApplication.getSpUtils().putString("userid", data.getString("userid"));
        ECGApplication.getSpUtils().putString("token", data.getString("token"));
        HttpServiceManagerImpl.getInstance();
        Application app = RuntimeEnvironment.getApplication();
        // the user allowed what the manifest asks for
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);

        device = new BleDeviceBean();
        device.setUserid(data.getString("userid"));
        device.setDevMacName("rentara ecg2");
        device.setMacaddr(StandInDevices.ECG_ADDRESS);
        // The serial includes the phone, so each run binds a different device.
        device.setDevsn("1961" + phone);
        device.setDevHdver("20000");
        device.setDevtype("30000");
        device.setDevmanuid("00001");
        device.setDevmode("Z3518A");
        device.setDevfwver("215");
        assertEquals(0, BindDeviceImp.getInstance().bindDevice(device).getResultcode());
        StandInDevices.on("ecg");
        // FileDownloader's download service, bound as the platform would
        Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // The service is built and its binder registered for its component name, so a bindService
        // for it is answered in-process by Robolectric.
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service).create().get().onBind(service);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
    }

    @After
    public void tearDown() {
        StandInDevices.reset();
    }

    /**
     * Polls every 20 ms of real time, idling 50 ms of main-looper time each round, for up to 20
     * seconds; the closing assertTrue checks the condition again, so a timeout fails the test.
     */
    private static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.call());
    }

    /** the image the server's seed offers: "RFW" major minor, then the firmware */
    private static byte[] image(int minor) {
        // 205 bytes: a five-byte header of 'R', 'F', 'W', 2 and the minor number, then 200 filler
        // bytes of i * 7 kept to their low 8 bits, so index 40 gives 280, stored as 24.
        byte[] image = new byte[205];
        System.arraycopy(new byte[]{'R', 'F', 'W', 2, (byte) minor}, 0, image, 0, 5);
        for (int i = 5; i < image.length; i++)
            image[i] = (byte) (i * 7);
        return image;
    }

    @Test
    public void firmwareCheckDownloadsTheImageAndTheDeviceScreenUpgradesTheRecorder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a stale image under the same name fails its MD5: it is not offered but fetched again
        File stale = new File(UpgradeConfig.UPGRADE_SDCARD_DIR_PATH + "ecg_upgrade_216.bin");
        stale.getParentFile().mkdirs();
        // The stale file holds image(15); after the check it must hold image(16), which shows the
        // download replaced it.
        Files.write(stale.toPath(), image(15));
        CheckFWVersionImp.getInstance().checkfw_version(device);
        until(() -> CheckFWVersionImp.getInstance().isHasNewVersion());
        assertArrayEquals(image(16), Files.readAllBytes(stale.toPath()));

        EcgDeviceActivity mine = Robolectric.buildActivity(EcgDeviceActivity.class).setup().get();
        until(() -> mine.findViewById(R.id.btnDeviceUpgrade).isEnabled());
        mine.findViewById(R.id.btnDeviceUpgrade).performClick();
        Intent info = shadowOf(mine).getNextStartedActivity();
        assertEquals(UpgradeInfoActivity.class.getName(), info.getComponent().getClassName());

        UpgradeInfoActivity infoActivity = Robolectric.buildActivity(UpgradeInfoActivity.class, info).setup().get();
        infoActivity.findViewById(com.vellemex.fwupgradelibrary.R.id.ok_upgrade).performClick();
        Intent upgrade = shadowOf(infoActivity).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());

        Robolectric.buildActivity(UpgradeActivity.class, upgrade).setup();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(com.vellemex.fwupgradelibrary.R.string.fw_upgrade_succeed_title), String.valueOf(shadowOf(dialog).getTitle()));
        // The recorder now reports firmware 216, one past the bound 215, and the check's
        // new-version flag has been cleared.
        assertEquals(216, StandInDevices.ecg().getFirmware());
        assertFalse(CheckFWVersionImp.getInstance().isHasNewVersion());
        // the upgrade's broadcast stores the new version with the bound recorder
        until(() -> "216".equals(BindDeviceImp.getInstance().getBindDeviceWithType("30000").getDevfwver()));
        // the model number read from the recorder is kept, not overwritten with the default "" (devices.md S12)
        assertEquals("Z3518A", BindDeviceImp.getInstance().getBindDeviceWithType("30000").getDevmode());
    }
}
