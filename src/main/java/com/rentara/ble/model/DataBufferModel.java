/*
 * Gathers single samples from any thread and hands them to the callback in batches on the main
 * thread, at most refreshTimes batches per second. The first sample after a flush schedules one
 * delayed flush, and later samples just join the buffer until it runs. Every state change happens
 * under the buffer's lock, while the callback is called outside it. Samples are only kept between
 * onResume and onPause.
 */
package com.rentara.ble.model;

import android.os.Handler;
import android.os.Looper;

import com.rentara.ble.protocol.IDataBufferModel;
import com.rentara.ble.protocol.IDataBufferModelCallBack;

import java.util.ArrayList;

/**
 * 显示缓冲：收集单个点，按屏幕刷新率成批交给回调（主线程）
 */
public class DataBufferModel implements IDataBufferModel {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<Integer> buffer = new ArrayList<>();
    private IDataBufferModelCallBack callBack;
    private int refreshTimes = 25;//每秒刷新次数
    private boolean isResume = false;
    private boolean isPosted = false;

    /**
     * Copies and clears under the lock, so samples added during the callback go into the next
     * batch. Clearing isPosted first lets the next addData schedule a new flush.
     */
    private final Runnable flush = new Runnable() {
        @Override
        public void run() {
            ArrayList<Integer> displays;
            synchronized (buffer) {
                isPosted = false;
                if (buffer.isEmpty())
                    return;
                displays = new ArrayList<>(buffer);
                buffer.clear();
            }
            if (callBack != null)
                callBack.dataBufferModelCallBack(displays);
        }
    };

    @Override
    public void setRefreshTimes(int times) {
        if (times > 0)
            refreshTimes = times;
    }

    @Override
    public void setIDataBufferModelCallBack(IDataBufferModelCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void addData(int data) {
        synchronized (buffer) {
            if (!isResume)
                return;
            buffer.add(data);
            if (!isPosted) {
                isPosted = true;
                // The delay in ms comes from integer division: 25 gives 40 ms, and any value above
                // 1000 gives 0.
                handler.postDelayed(flush, 1000 / refreshTimes);
            }
        }
    }

    @Override
    public void onResume(String address, String name) {
        synchronized (buffer) {
            isResume = true;
        }
    }

    @Override
    public void onPause() {
        synchronized (buffer) {
            isResume = false;
            isPosted = false;
            // Cancels a pending flush so that no stale batch arrives after pausing.
            buffer.clear();
            handler.removeCallbacks(flush);
        }
    }

    @Override
    public void onDestroy() {
        onPause();
        callBack = null;
    }

    @Override
    public void addBLEDeviceSupport(int type) {
    }
}
