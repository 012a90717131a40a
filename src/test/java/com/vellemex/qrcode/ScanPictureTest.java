package com.vellemex.qrcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

/**
 * A doctor's code chosen as a picture: a picture with no code shows the app's message.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanPictureTest {

    @Test
    public void aPictureWithoutACodeShowsTheMessage() throws Exception {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // the word "Album" stands in the control that opens the picker
        ((View) activity.findViewById(R.id.base_right_txt).getParent()).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());

        File picture = File.createTempFile("scan", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                BGAPhotoPickerActivity.newIntent(activity, null, 1, chosen, false));
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertEquals(activity.getString(R.string.qrcode_not_found_QRCode), ShadowToast.getTextOfLatestToast());
    }
}
