/*
 * Reports whether the app holds every permission passed in; below Android 6.0 (API 23) permissions
 * are granted at install time, so the check is skipped and true is returned.
 */
package com.vellemex.ecgapplication.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class ECGPermistionUtils {

    private static final String TAG = "ECGPermistionUtils";

    public static boolean hasPermissions(@NonNull Context context, @NonNull String... permissions) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.w(TAG, "hasPermissions: API version < M, returning true by default");

            // pre-M permissions always return true
            return true;
        }

        // Returns false at the first permission not granted; an empty list never enters the loop
        // and yields true.
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                return false;
            }
        }
        return true;
    }

}
