/*
 * Writes app messages to logcat when logging is on and the message level is at or above the filter
 * level. When file logging is on, each message is also appended to a per-day text file named
 * yyyy-MM-dd.txt under dir. init replaces all settings at once; until it is called, messages go
 * only to logcat, at every level, with the tag ECG. The helpers turn any message into text with
 * String.valueOf, so null is logged as the word null.
 */
package com.vellemex.ecgapplication.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App log: logcat output filtered by level, optionally also appended to a daily file in the log dir.
 */
public class LogUtils {

    private static boolean logSwitch = true;
    private static boolean log2FileSwitch = false;
    /**
     * Should be one of v, d, i or w; any other character, e included, counts as error, so only
     * error messages pass.
     */
    private static char logFilter = 'v';
    private static String tag = "ECG";
    private static String dir;

    private static final String LOG_PREFIX = "ecg_";

    public static void init(boolean logSwitch, boolean log2FileSwitch, char logFilter, String tag, String dir, Context context) {
        LogUtils.logSwitch = logSwitch;
        LogUtils.log2FileSwitch = log2FileSwitch;
        LogUtils.logFilter = logFilter;
        LogUtils.tag = tag;
        LogUtils.dir = dir;
        // The directory is created up front only when file logging is on and a dir is given.
        if (log2FileSwitch && !TextUtils.isEmpty(dir)) new File(dir).mkdirs();
    }

    /**
     * Adds the ecg_ prefix; for example, makeLogTag("Main") gives ecg_Main.
     */
    public static String makeLogTag(String str) {
        return LOG_PREFIX + str;
    }

    public static void i(Object msg) {
        i(tag, msg);
    }

    public static void i(String tag, Object msg) {
        log(tag, String.valueOf(msg), 'i');
    }

    public static void d(Object msg) {
        d(tag, msg);
    }

    public static void d(String tag, Object msg) {
        log(tag, String.valueOf(msg), 'd');
    }

    public static void e(String tag, Object msg) {
        log(tag, String.valueOf(msg), 'e');
    }

    private static int levelOf(char type) {
        switch (type) {
            case 'v':
                return Log.VERBOSE;
            case 'd':
                return Log.DEBUG;
            case 'i':
                return Log.INFO;
            case 'w':
                return Log.WARN;
            // Any letter other than v, d, i and w maps to ERROR, which is why e needs no case of
            // its own.
            default:
                return Log.ERROR;
        }
    }

    private static void log(String tag, String msg, char type) {
        // Example: with logFilter 'i', a d message has DEBUG below INFO and is dropped before it
        // reaches logcat or the file.
        if (!logSwitch || levelOf(type) < levelOf(logFilter)) return;
        Log.println(levelOf(type), tag, msg);
        if (log2FileSwitch) log2File(type, tag, msg);
    }

    /**
     * Synchronized so that lines from different threads are appended whole, one at a time, to the
     * same file.
     */
    private static synchronized void log2File(char type, String tag, String msg) {
        if (TextUtils.isEmpty(dir)) return;
        Date now = new Date();
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now);
        File file = new File(dir, date + ".txt");
        // mkdirs is repeated here so the file can still be written if init did not create dir or
        // the directory was deleted since.
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + type + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // A failed write is reported on logcat under the global tag, and the message is not
            // retried.
            Log.e(LogUtils.tag, "log2File failed", e);
        }
    }
}
