/*
 * Static helpers that log through android.util.Log under one fixed tag, with Throwable overloads
 * that first turn the throwable into its stack-trace text.
 */
package com.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class BluetoothLog {

    private static final String LOG_TAG = "miio-bluetooth";

    public static void i(String message) {
        Log.i(LOG_TAG, message);
    }

    public static void e(String message) {
        Log.e(LOG_TAG, message);
    }
    public static void v(String message) {
        Log.v(LOG_TAG, message);
    }
    public static void d(String message) {
        Log.d(LOG_TAG, message);
    }
    public static void w(String message) {
        Log.w(LOG_TAG, message);
    }
    public static void e(Throwable throwable) {
        e(getThrowableString(throwable));
    }
    public static void w(Throwable throwable) {
        w(getThrowableString(throwable));
    }

    private static String getThrowableString(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // Walks the cause chain and prints every link. Because printStackTrace already includes
        // the "Caused by" sections, each cause's trace appears more than once. A null throwable
        // gives an empty string.
        while (throwable != null) {
            throwable.printStackTrace(pw);
            throwable = throwable.getCause();
        }
        String result = sw.toString();
        pw.close();
        return result;
    }
}
