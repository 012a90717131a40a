// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from the callers in com.dortano.multicriteriasdk and the app.
package com.dortano.multicriteriasdk.auth;

import android.app.Application;

import com.dortano.multicriteriasdk.utils.AuthStatus;

/**
 * The SDK's licence check. The vendor authorises an app against its own service with a key it
 * issues; this build holds no key and has no such service, so the check stays in force and fails:
 * isAuthValid() stays false, and SnDeviceReceiver passes no device state or data on.
 */
public class AuthUtils {

    public static final int CODE_NO_LICENCE = 10001;

    private static volatile boolean authValid = false;

    public static boolean isAuthValid() {
        return authValid;
    }

    public static AuthStatus authenticate(Application application) {
        authValid = false;
        return new AuthStatus(CODE_NO_LICENCE, "SDK未授权(no licence key)");
    }
}
