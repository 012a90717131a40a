package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vellemex.ecgapplication.bean.FwUpgradeBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.EcgRecorderStandIn;
import standin.StandInDevices;

/**
 * Firmware upgrade over GATT (FWUpgradeOperationImp) against the stand-in recorder's upgrade service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FWUpgradeOperationTest {
    private int finished = -1;
    private int progress;

    @After
    public void tearDown() {
        StandInDevices.reset();
    }

    private final FWUpgradeOperationImp.UpgradeCallback callback = new FWUpgradeOperationImp.UpgradeCallback() {
        @Override public void connected() { }
        @Override public void connectFaild() { }
        @Override public void startUpgrade() { }
        @Override public void onProgress(int offset, int p) { progress = p; }
        @Override public void onFinish(int status) { finished = status; }
    };

    private int runUpgrade(EcgRecorderStandIn recorder) {
        finished = -1;
        new FWUpgradeOperationImp(RuntimeEnvironment.getApplication(), callback, recorder.getDevice())
                .startConnect(recorder.getDevice().getName());
        for (int i = 0; i < 200 && finished == -1; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return finished;
    }

    @Test
    public void upgradeSendsTheWholeImageAndTheDeviceThenIsCurrent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File patch = new File(app.getFilesDir(), "ecg_upgrade_216.bin");
        byte[] image = new byte[205];
        image[0] = 'R';
        image[1] = 'F';
        image[2] = 'W';
        image[3] = 2;
        image[4] = 16;
        for (int i = 5; i < image.length; i++)
            image[i] = (byte) (i * 7);
        try (FileOutputStream out = new FileOutputStream(patch)) {
            out.write(image);
        }
        FwUpgradeBean bean = new FwUpgradeBean();
        bean.setServerVersion("216");
        bean.setPatch_path(patch.getPath());
        UpgradeUtils.setFwUpdateBean(app, bean);

        StandInDevices.on("ecg");
        EcgRecorderStandIn recorder = StandInDevices.ecg();
        assertEquals(215, recorder.getFirmware());

        assertEquals(0, runUpgrade(recorder));
        assertEquals(100, progress);
        assertEquals(216, recorder.getFirmware());

        // connecting again reads 216 back: nothing newer
        assertEquals(0xF3, runUpgrade(recorder));
        assertTrue(!UpgradeUtils.getFwUpdateBean(app).isUpgrade());
    }
}
