/*
 * Runs queued ServiceTask objects one after another on a single background thread, held in a
 * process-wide singleton. needDownloadSyc and needDataAllDownloadSyc add tasks to a queue, and
 * startDownloadSyncService launches the worker loop that polls that queue every 20 ms.
 * stopDownloadSyncService empties the queue and asks the running task to stop. Two counters track
 * state, where 1 means running and 2 means idle: status is set by the worker loop itself and
 * status_func by the start and stop calls.
 */
package com.vellemex.ecgapplication.HttpService.DownloadSyncService;

import com.vellemex.ecgapplication.HttpService.Task.ServiceTask;
import com.vellemex.ecgapplication.HttpService.Task.ServiceTaskCode;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

public class DownloadSyncService {
    private ReentrantLock lock = new ReentrantLock();
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    private AtomicInteger status = new AtomicInteger(2);
    private AtomicInteger status_func = new AtomicInteger(2);
    /**
     * Starts true, so the worker loop cannot run until startDownloadSyncService clears it.
     */
    private AtomicBoolean stop = new AtomicBoolean(true);
    private ConcurrentLinkedQueue<ServiceTask> taskQueue = new ConcurrentLinkedQueue<>();
    /**
     * Holds the task most recently taken from the queue; it is not cleared when that task
     * finishes, so stopTask may reach a task that has already completed.
     */
    private AtomicReference<ServiceTask> currentTask = new AtomicReference<>();
    private static DownloadSyncService syncService;
    private DownloadSyncService() {}

    public static DownloadSyncService instance() {
        if (syncService == null) {
            synchronized (DownloadSyncService.class) {
                if (syncService == null) {
                    syncService = new DownloadSyncService();
                }
            }
        }
        return syncService;
    }

    public void startDownloadSyncService() {

        SLUtils.LOG("DownloadSyncService -> startDownloadSyncService 111");
        // A start is ignored while either counter reads 1. This includes the window after a stop,
        // while the worker is still finishing its current task and status has not yet gone back to
        // 2.
        if (status_func.get() != 1 && status.get() != 1) {
            status_func.getAndSet(1);
            stop.getAndSet(false);
            run();
        }
        SLUtils.LOG("DownloadSyncService -> startDownloadSyncService 222");
    }

    public void stopDownloadSyncService() {
        SLUtils.LOG("DownloadSyncService -> stopDownloadSyncService 111");
        lock.lock();
        // Draining under the same lock that the add methods take keeps a task from being queued
        // partway through the clear.
        while (!taskQueue.isEmpty()) {
            taskQueue.poll();
        }
        lock.unlock();
        if (status_func.get() != 2 && status.get() != 2) {
            status_func.getAndSet(2);
            stop.getAndSet(true);
            ServiceTask serviceTask = currentTask.get();
            if (null != serviceTask) {
                serviceTask.stopTask();
            }
        }
        SLUtils.LOG("DownloadSyncService -> stopDownloadSyncService 222");
    }

    public boolean isRunning() {
        return (status.get() == 1);
    }

    private void run() {
        if (status.get() == 1) {
            return;
        }

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (status.get() == 1) {
                    return;
                }

                status.getAndSet(1);
                while (!stop.get()) {
                    ServiceTask serviceTask = taskQueue.poll();
                    if (null != serviceTask) {
                        currentTask.getAndSet(serviceTask);
                        ServiceTaskCode serviceTaskCode = serviceTask.runTask();
                        if (serviceTaskCode != ServiceTaskCode.TaskCodeSuccess) {
                            SLUtils.LOG("download fail:" + serviceTaskCode);
                        }
                    }

                    // Sleeping 20 ms on every pass, even when the queue is empty, keeps the idle
                    // loop from spinning; a stop is noticed only between tasks.
                    SLUtils.msleep(20L);
                }
                SLUtils.LOG("DownloadSyncService -> run 222");
                status.getAndSet(2);
            }
        });

    }

    public void needDownloadSyc() {
        needDownloadSyc(false);
    }

    public void needDownloadSyc(boolean needMSgSync) {
        lock.lock();
        taskQueue.add(new DataDownloadSyncTask());
        lock.unlock();
    }

    public void needDataAllDownloadSyc() {
        lock.lock();
        taskQueue.add(new DataAllDownloadSyncTask());
        lock.unlock();
    }

}
