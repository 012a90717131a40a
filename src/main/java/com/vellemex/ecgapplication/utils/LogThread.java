/*
 * Copies Bluetooth-related system log lines into a file in the app's log directory. The
 * constructor opens the file and restores the write offset saved in shared preferences; run clears
 * the log buffer, starts a logcat process and writes each matching line with a time and process-id
 * prefix. Writing wraps to the start once the offset reaches MAX_LOG_SIZE, and the offset is saved
 * again when reading ends.
 */
package com.vellemex.ecgapplication.utils;

import android.content.Context;
import android.text.TextUtils;

import com.vellemex.ecgapplication.app.ECGApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

public class LogThread extends Thread {
    /** 执行的命令 **/
    private static final String cmd = "logcat *:v";


    private Process logcatProc = null;
    /** 在该线程中是否停止读log信息**/
    private boolean isQuiet = false;
    private RandomAccessFile out = null;
    private BufferedReader mReader = null;
    private File file;
    private FileChannel fileChannel;
    private Context context;
    // 需要过滤的关键字
    private String[] tag = {"jni_printf", "BLEManagerble", "BluetoothAdapter", "ScanManager", "GattService", "bta", "bt-btm", "BluetoothEventManager", "BluetoothAdapterService", "BTLD"};


    // 3M
    private final int MAX_LOG_SIZE = 3000000;

    /**
     * If the file cannot be opened, out stays null and the loop writes no lines.
     */
    public LogThread(Context context) {
        this.context = context;
        file = new File(ECGApplication.getLogcatDir(), "bleLog" + ".log");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            out = new RandomAccessFile(file, "rw");
            fileChannel = out.getChannel();
            try {
                // Resumes at the offset saved by the previous run, 0 the first time, so new lines
                // continue where that run stopped.
                fileChannel.position(ECGApplication.getSpUtils().getLong("sp_file_position", 0L));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is read only between lines, so the loop ends once the next line arrives or the
     * stream closes.
     */
    public void quietOut() {
        isQuiet = true;
    }

    @Override
    public void run() {
        try {
            // 先清除上次的log信息
            Runtime.getRuntime().exec("logcat -c");
            logcatProc = Runtime.getRuntime().exec(cmd);
            mReader = new BufferedReader(new InputStreamReader(logcatProc.getInputStream()), 1024);
            String line;
            while ((!isQuiet) && ((line = mReader.readLine()) != null)) {
                if (isQuiet)
                    break;

                if (line.length() == 0) {
                    continue;
                }
                synchronized (this) {
                    if (out != null && !TextUtils.isEmpty(line) && infliter(line)) {
                        long pos = fileChannel.position();
                        // Example: once the offset reaches 3,000,000 the next line goes to offset
                        // 0 over the oldest bytes; otherwise seeking to the channel's own position
                        // changes nothing, since the file and its channel share one position.
                        if (pos >= checkFileMaxSize()) {
                            out.seek(0);
                        } else {
                            out.seek(fileChannel.position());
                        }
                        // Each line gets the current time and this process id in front and a
                        // single newline byte after it.
                        out.write((DateUtil.currentDatetime() + "(" + android.os.Process.myPid() + ")" + line).getBytes());
                        out.write('\n');
                    }
                }
            }
            // Reached only when the loop ends without an IOException, so an exception leaves the
            // saved offset unchanged.
            ECGApplication.getSpUtils().putLong("sp_file_position", fileChannel.position());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (logcatProc != null) {
                logcatProc.destroy();
            }
            try {
                if (mReader != null) {
                    mReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * True only when the file at path exists and is longer than 10000 bytes.
     */
    private boolean checkFileMaxSize(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (file.length() > 10000) {
                return true;
            }
        }
        return false;
    }

    // 过滤与蓝牙相关的系统日志
    private boolean infliter(String log) {
        // A line is kept when it contains any tag string as a plain substring.
        for (String item : tag) {
            if (log.contains(item)) {
                return true;
            }
        }
        return false;
    }

    // 检查文件大小是否超过最大允许值
    private int checkFileMaxSize() {
        return MAX_LOG_SIZE;
    }
}
