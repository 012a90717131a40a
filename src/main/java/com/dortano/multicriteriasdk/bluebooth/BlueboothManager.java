/*
 * Process-wide registry of classic Bluetooth connect tasks, keyed by device MAC and run on a
 * shared EasyThread pool. init must be called first, since it creates the map every other method
 * uses. startTasks builds one message tool and one task per device and schedules them. The stop,
 * idle and send methods look tasks up by MAC, and shutdown stops every task and interrupts the
 * pool.
 */
package com.dortano.multicriteriasdk.bluebooth;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortano.multicriteriasdk.easythread.EasyThread;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BlueboothManager {

    private static final String TAG = BlueboothManager.class.getSimpleName();
    private Context context;

    private EasyThread easyThread = null;


    //存储blebooth连接设备任务
    private HashMap<String, BlueboothConnectTask> tasks;

    /**
     * Holder
     */
    private static class SingletonHolder {
        private static BlueboothManager instance;
    }

    public static BlueboothManager getInstance() {

        // Created on the first call and kept for the life of the process.
        if (SingletonHolder.instance == null) {
            LogUtils.d(TAG, "getInstance: ");
            SingletonHolder.instance = new BlueboothManager();
        }
        return SingletonHolder.instance;
    }

    /*
     * 初始化
     * */
    public void init(Context context) {

        this.context = context;
        // Calling init again replaces the map, so tasks started earlier can no longer be reached
        // through the stop or send calls.
        tasks = new HashMap<String, BlueboothConnectTask>();

    }

    /*
    * 初始化线程池，任务线程池----
    * */
    public void initThreadPool() {

        // The pool is reused across startTasks calls until shutdown clears it.
        if (easyThread != null) {
            return;
        }
        //控制线程池核数
        easyThread = EasyThread.Builder.setCoreSize(7).setMaxSize(10).build();
    }

    /*
     * 任务启动---
     * */
    public void startTasks(List<SNDevice> snDevices) {
        if (snDevices == null || snDevices.size() == 0) {
            return;
        }

        initThreadPool();

        for (int i = 0; i < snDevices.size(); i++) {

            BlueboothConnectTask task;
            SNDevice snDevice = snDevices.get(i);

            //to create MsgTool--
            BaseBoothMsgTool msgTool = BoothMsgToolFactory.createTool(context, snDevice);
            //每个设备一个连接任务
            task = new BlueboothConnectTask(snDevice, msgTool, context);

            // Starts are staggered: the device at index i waits 2i+1 seconds, so the first three
            // start after 1, 3 and 5 seconds.
            easyThread.name("task:" + snDevice.getDesc())
                    .delay(i * 2 + 1, TimeUnit.SECONDS)
                    .execute(task);

            // A duplicate MAC replaces the map entry, and the earlier task is stopped.
            BlueboothConnectTask oldTask = tasks.put(snDevice.getMac(), task);
            if (oldTask != null) {
                oldTask.stop();
            }
        }
    }

    public void stopTasks(@NonNull List<SNDevice> snDevices) {
        for (SNDevice snDevice : snDevices) {

            // Stopped tasks stay in the map, so sendMessage can still reach their tools
            // afterwards.
            BlueboothConnectTask task = tasks.get(snDevice.getMac());
            if (task != null) {

                task.stop();
            }

        }
    }

    public void sendMessage(SNDevice snDevice, Object object) {
        //find task
        BlueboothConnectTask task = tasks.get(snDevice.getMac());
        if (task == null) {
            return;
        }
        //send to msgBox--
        task.sendMessage(object);
    }

    public void stopAll() {
        Iterator<String> iterator = tasks.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            BlueboothConnectTask task = tasks.get(key);
            task.stop();
        }

    }

    public void shutdown() {
        // When no task was ever started, the pool is left as it is.
        if (tasks.size() == 0) {
            LogUtils.d(TAG, "no start: ");
            return;
        }
        stopAll();
        if (easyThread != null) {
            // shutdownNow interrupts the task threads, which ends any loop sleeping between
            // attempts.
            easyThread.getExecutorService().shutdownNow();
            easyThread = null;
        }
    }

    /**
     * 设置休眠模式
     * 连接的设备不再检测---
     */
    public void setIdleMode(boolean idleMode) {
        // Applies to every registered task; since tasks begin idle, calling this with false is
        // what lets them start connecting.
        Iterator<String> iterator = tasks.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            BlueboothConnectTask task = tasks.get(key);
            task.setIdleMode(idleMode);
        }
    }
}
