/*
 * Runs the firmware check against the test backend. A device of type 30000 on version 215 is
 * offered release 216. The FileDownloader service is bound in-process so its download really runs.
 * The first check is made while the served bytes no longer match the stored MD5. It must leave no
 * file, no new-version flag and a hidden dot on the main page. Once the bytes are restored, a
 * second check must show the dot, and an "upgrade_succeed" broadcast must hide it again.
 */
package com.vellemex.ecgapplication.i_joggle.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;

import com.liulishuo.filedownloader.services.FileDownloadService;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ServerLogin;
import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.security.MessageDigest;

import backend.BackendServer;
import utils.UpgradeConfig;

/**
 * The firmware check: an image failing the server's MD5 is refused; a good one lights the red dot on
 * "mine", which a finished upgrade puts out.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckFWVersionTest {

    @After
    public void tearDown() {
        // Ends the session opened by logInWithPerson so the next test logs in from scratch.
        ServerLogin.logOut();
    }

    @Test
    public void imageFailingItsMd5IsRefusedAndAGoodOneLightsTheRedDot() throws Exception {
        ServerLogin.logInWithPerson();
        Application app = RuntimeEnvironment.getApplication();
        Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // Robolectric starts no real services. This binder comes from a service built here, and
        // the next line returns it for any bind to SeparateProcessService so downloads can
        // proceed.
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service).create().get().onBind(service);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
        // A 5-byte header followed by zeros. The last byte acts as the counter for the loop below.
        byte[] served = new byte[205];
        System.arraycopy(new byte[]{'R', 'F', 'W', 2, 16}, 0, served, 0, 5);
        // an image whose MD5 begins with a 0
        while ((MessageDigest.getInstance("MD5").digest(served)[0] & 0xF0) != 0) served[204]++;
        // The key fw:30000 matches the device type set below, and release 216 is newer than the
        // device's 215.
        BackendServer.store().putRelease("fw:30000", "216", "fixes", served);
        BleDeviceBean device = new BleDeviceBean();
        device.setDevtype("30000");
        device.setDevfwver("215");
        // The dot is looked up once, and every later visibility check reads this same view.
        View dot = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.mine_img_noRead);

        // the file served is no longer the one the server's MD5 names
        served[100] ^= 1;
        CheckFWVersionImp.getInstance().checkfw_version(device);
        // The check runs off the test thread. The log line starting with "file.exists()" marks
        // that the downloaded file has been examined, so the assertions below only run after that
        // point.
        ServerLogin.until("download checked", () -> ShadowLog.getLogsForTag("CheckFWVersionImpTAG").stream()
                .anyMatch(log -> log.msg.startsWith("file.exists()")));
        assertFalse(new File(UpgradeConfig.UPGRADE_SDCARD_DIR_PATH + "ecg_upgrade_216.bin").exists());
        assertFalse(CheckFWVersionImp.getInstance().isHasNewVersion());
        assertEquals(View.GONE, dot.getVisibility());

        // Flips the same bit back, restoring exactly the bytes the stored MD5 was taken from.
        served[100] ^= 1;
        CheckFWVersionImp.getInstance().checkfw_version(device);
        ServerLogin.until("red dot on", () -> dot.getVisibility() == View.VISIBLE);
        app.sendBroadcast(new Intent("upgrade_succeed"));
        ServerLogin.until("red dot out", () -> dot.getVisibility() == View.GONE);
    }
}
