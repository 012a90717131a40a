/*
 * Adds a doctor by scanning a QR code from a picture. The test renders the backend's doctor link
 * for d1002 into a PNG and opens MainActivity on tab 2. It finds the visible DoctorListFragment
 * and taps scan, then drives ScanActivity by answering its photo-picker request with that PNG.
 * Robolectric passes no results between activities, so the test forwards each result itself. It
 * then waits for a DoctorBasicActivity intent, checks the doctor it carries, and checks the name
 * that page shows. Native graphics mode lets the real image decoding run.
 */
package com.vellemex.ecgapplication.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ServerLogin;
import com.vellemex.ecgapplication.bean.DoctorBean;
import com.vellemex.ecgapplication.ui.activity.DoctorBasicActivity;
import com.vellemex.ecgapplication.ui.activity.MainActivity;
import com.vellemex.qrcode.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import backend.BackendServer;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

/**
 * Adding a doctor by QR code: a picture of a doctor's link, chosen on the scan page, opens that
 * doctor's page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoctorQrCodeTest {

    @Test
    public void aPictureOfADoctorLinkOpensTheDoctorsPage() throws Exception {
        ServerLogin.logInWithPerson();
        BitMatrix code = new QRCodeWriter().encode(BackendServer.baseUrl() + "/doctor?doctorid=d1002", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Set modules become black and the rest white. BitMatrix.get and setRGB both take
                // column then row, so the image is not transposed.
                image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // The picture is handed to the scanner only by its path in the picker result.
        File picture = File.createTempFile("doctor", ".png");
        ImageIO.write(image, "png", picture);

        // Tab index 2 is where the doctor list appears. The next line waits for it to exist.
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.PUSH_MESSAGE_TAB, 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        ServerLogin.until("the doctor list shows", () -> myDoctors(main) != null);
        myDoctors(main).getView().findViewById(R.id.lay_scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();

        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan.intent).setup().get();
        scanner.findViewById(R.id.lay_right).performClick();
        // Opening the picker is only recorded. Its result is supplied by hand on the next lines.
        Intent picker = shadowOf(scanner).getNextStartedActivity();
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        // The result intent lists the one chosen path, as the photo picker would return it after
        // the user picks a picture.
        shadowOf(scanner).receiveResult(picker, Activity.RESULT_OK, BGAPhotoPickerActivity.newIntent(scanner, null, 1, chosen, false));
        // The scanner finishes once it has decoded the code. Only then are its result code and
        // intent read.
        ServerLogin.until("the code is read", scanner::isFinishing);

        shadowOf(main).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Intent[] page = new Intent[1];
        // getNextStartedActivity removes each intent it returns, and unrelated ones are dropped.
        // The one-slot array holds the match across polls, and checking it first stops later polls
        // from popping past it.
        ServerLogin.until("the doctor's page opens", () -> isPage(page[0]) || isPage(page[0] = shadowOf(main).getNextStartedActivity()));
        assertEquals("d1002", ((DoctorBean) page[0].getSerializableExtra("Doctor_Info")).getDoctorid());
        // The page is built from the intent just matched. The name it shows is loaded for d1002.
        DoctorBasicActivity basic = Robolectric.buildActivity(DoctorBasicActivity.class, page[0]).setup().get();
        assertEquals("Dr. Wang", ((TextView) basic.findViewById(R.id.tvDoctorName)).getText().toString());
    }

    /**
     * Returns true only for an intent whose explicit component is DoctorBasicActivity. A null
     * intent or an implicit intent returns false.
     */
    private static boolean isPage(Intent started) {
        return started != null && started.getComponent() != null
                && DoctorBasicActivity.class.getName().equals(started.getComponent().getClassName());
    }

    private static DoctorListFragment myDoctors(MainActivity main) {
        return myDoctors(main.getSupportFragmentManager());
    }

    /**
     * Searches depth first through each fragment and its child fragments. It returns only a
     * DoctorListFragment whose view exists, so callers can use getView() directly. It returns null
     * until one has been created.
     */
    private static DoctorListFragment myDoctors(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DoctorListFragment && f.getView() != null) return (DoctorListFragment) f;
            DoctorListFragment inner = myDoctors(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }
}
