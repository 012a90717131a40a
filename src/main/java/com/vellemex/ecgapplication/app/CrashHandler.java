/*
 * Installs itself as the default uncaught exception handler and keeps the handler it replaces. On
 * a crash it writes the thread name and the stack trace to a file named after the current second.
 * It then passes the exception on to the kept handler, if there is one.
 */
package com.vellemex.ecgapplication.app;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an uncaught exception to a crash file in the log folder, then hands it to the previous
 * handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Until init runs, the previous handler stays in place and no crash file is written.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Names have second resolution, and FileWriter truncates, so a second crash within the
        // same second overwrites the first file.
        String name = "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".log";
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(ECGFile.getInstance().getLogcatDir(), name)))) {
            writer.println("thread: " + t.getName());
            e.printStackTrace(writer);
        } catch (Exception io) {
            Log.e("CrashHandler", "cannot write " + name, io);
        }
        if (defaultHandler != null) defaultHandler.uncaughtException(t, e);
    }
}
