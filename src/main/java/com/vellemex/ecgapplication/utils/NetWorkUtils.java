package com.vellemex.ecgapplication.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

public class NetWorkUtils {

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, the result is treated as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * Whether any network is connected.
     */
    public static boolean isNetConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        // Only the active network is checked, so a connected Wi-Fi that is not the active one
        // gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Whether the connected network is a mobile (cellular) one.
     */
    public static boolean is3gConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Whether the text is a web link (as a scanned QR code may be).
     */
    public static boolean isLinkAvailable(String url) {
        // The whole text must be a link. Text around a link makes it fail.
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }
}
