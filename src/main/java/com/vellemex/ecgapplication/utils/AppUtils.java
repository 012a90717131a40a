/*
 * Reads the app's own versionCode from the package manager, returning -1 when the package lookup
 * fails.
 */
package com.vellemex.ecgapplication.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own package facts.
 */
public class AppUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
