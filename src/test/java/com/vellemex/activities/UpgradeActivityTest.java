/*
 * Runs UpgradeActivity under Robolectric against the "ecg" device from StandInDevices and reads
 * the outcome from the title of the alert dialog it shows. Each phase writes a firmware image
 * file, stores an FwUpgradeBean pointing at it through UpgradeUtils, and opens the activity for
 * the recorder's address. The phases run in order on shared state: a successful upgrade, a second
 * attempt against a recorder already at that version, and an activity destroyed right after
 * creation.
 */
package com.vellemex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.vellemex.ecgapplication.bean.FwUpgradeBean;
import com.vellemex.fwupgradelibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.EcgRecorderStandIn;
import standin.StandInDevices;
import utils.UpgradeConfig;
import utils.UpgradeUtils;

/**
 * Firmware upgrade of the stand-in recorder through UpgradeActivity and FWUpgradeOperationImp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeActivityTest {

    @After
    public void tearDown() {
        // Resets the shared device state so the next test starts with no device on.
        StandInDevices.reset();
    }

    private String upgradeTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpgradeActivity.class)
                .putExtra("devMac", StandInDevices.ECG_ADDRESS).putExtra("devName", "rentara ecg2");
        Robolectric.buildActivity(UpgradeActivity.class, intent).setup();
        AlertDialog dialog = null;
        // Advances the main looper in 100 ms steps, up to 100 times (10 s of looper time), until
        // an alert dialog has been shown.
        for (int i = 0; i < 100 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    /** the image as CheckFWVersionImp leaves it: "RFW" major minor, then the firmware */
    private static File downloadImage() throws Exception {
        // The image is 205 bytes in all: a 5-byte header followed by 200 firmware bytes.
        File patch = new File(UpgradeConfig.UPGRADE_SDCARD_DIR_PATH + "ecg_upgrade_216.bin");
        patch.getParentFile().mkdirs();
        byte[] image = new byte[205];
        // The header's 2 and 16 match the version 216 the server offers and the recorder reports
        // afterwards.
        System.arraycopy(new byte[]{'R', 'F', 'W', 2, 16}, 0, image, 0, 5);
        for (int i = 5; i < image.length; i++)
            image[i] = (byte) (i * 7);
        try (FileOutputStream out = new FileOutputStream(patch)) {
            out.write(image);
        }
        return patch;
    }

    @Test
    public void upgradeSendsTheImageAndADeviceAlreadyCurrentSaysSo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Declares Bluetooth LE support on the shadowed package manager so the app sees a phone
        // that has it.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        File patch = downloadImage();
        FwUpgradeBean bean = new FwUpgradeBean();
        bean.setServerVersion("216");
        bean.setPatch_path(patch.getPath());
        bean.setUpgrade(true);
        UpgradeUtils.setFwUpdateBean(app, bean);
        StandInDevices.on("ecg");
        EcgRecorderStandIn recorder = StandInDevices.ecg();

        assertEquals(app.getString(R.string.fw_upgrade_succeed_title), upgradeTitle());
        assertEquals(216, recorder.getFirmware());
        // A successful upgrade clears the bean's upgrade flag, which is why the next phase sets it
        // again.
        assertFalse(UpgradeUtils.getFwUpdateBean(app).isUpgrade());

        // the server still offers 216: the recorder now reports it and is already current
        downloadImage();
        bean.setUpgrade(true);
        UpgradeUtils.setFwUpdateBean(app, bean);
        // Clears the dialog recorded by the first run; otherwise getLatestAlertDialog would return
        // it at once with the old title.
        ShadowAlertDialog.reset();
        assertEquals(app.getString(R.string.fw_upgrade_faild_already_new), upgradeTitle());

        // the screen left within its first second: its delayed first connection does not run
        downloadImage();
        UpgradeUtils.setFwUpdateBean(app, bean);
        Intent intent = new Intent(app, UpgradeActivity.class)
                .putExtra("devMac", StandInDevices.ECG_ADDRESS).putExtra("devName", "rentara ecg2");
        Robolectric.buildActivity(UpgradeActivity.class, intent).create().destroy();
        // Two seconds of looper time pass after destroy. This phase has no assertion and passes
        // when nothing fails while the delayed work would have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
