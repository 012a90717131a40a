// Stand-in for RxPermissions 0.9.x, com.tbruyelle.rxpermissions.RxPermissionsFragment (RxJava 1;
// not served on Maven Central), written from the project's caller (qrcode/ScanActivity).
package com.tbruyelle.rxpermissions;

import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.AsyncSubject;

/**
 * Headless fragment that makes the permission request and receives its result.
 */
@SuppressWarnings("deprecation")
public class RxPermissionsFragment extends Fragment {

    private final Map<Integer, AsyncSubject<Boolean>> pending = new HashMap<>();
    private int nextRequestCode = 42;

    public RxPermissionsFragment() {
    }

    Observable<Boolean> request(String[] permissions) {
        int requestCode = nextRequestCode++;
        AsyncSubject<Boolean> subject = AsyncSubject.create();
        pending.put(requestCode, subject);
        requestPermissions(permissions, requestCode);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AsyncSubject<Boolean> subject = pending.remove(requestCode);
        if (subject == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        subject.onNext(granted);
        subject.onCompleted();
    }
}
