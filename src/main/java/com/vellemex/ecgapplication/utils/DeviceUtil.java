package com.vellemex.ecgapplication.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Facts about this install: app version name and a device id.
 */
public class DeviceUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty version name when package info cannot be read.
            return "";
        }
    }

    /**
     * ANDROID_ID, or a random id kept in the app's preferences when there is none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID is used whenever the platform gives one.
        if (!TextUtils.isEmpty(id)) return id;
        SPUtils sp = new SPUtils("device_info", context);
        id = sp.getString("device_id");
        // Generated once and stored, so later calls return the same id while the app's data is
        // kept.
        if (TextUtils.isEmpty(id)) {
            id = Utils.randomUUID();
            sp.putString("device_id", id);
        }
        return id;
    }
}
