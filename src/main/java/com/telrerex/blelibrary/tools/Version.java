/*
 * Reports whether the device runs Android 6.0 (API 23) or newer.
 */
package com.telrerex.blelibrary.tools;

import android.os.Build;

public class Version {

    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
