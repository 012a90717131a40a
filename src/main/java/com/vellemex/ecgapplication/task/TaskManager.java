/*
 * Serial task player: tasks queued with addTask run one at a time on a single worker thread. Each
 * task holds the queue for at least its duration in milliseconds, counted from when its action
 * starts. The worker blocks on the queue while idle. notifyTask cuts the current wait short, and
 * onDestroy ends the loop by queueing an ExitTask.
 */
package com.vellemex.ecgapplication.task;

import com.vellemex.ecgapplication.utils.LogUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class TaskManager {

    /**
     * The executor is static, so a TaskRun started by a new instance after onDestroy waits until
     * the previous loop has ended.
     */
    private final static Executor executor = Executors.newSingleThreadExecutor();
    private LinkedBlockingQueue<Task> linkedBlockingQueue = new LinkedBlockingQueue<>();
    private boolean taskFlag = true;

    private final static String Tag = "TaskManagerInfo";
    private static TaskManager taskManager;

    private TaskManager() {
        taskFlag = true;
        executor.execute(new TaskRun());
        LogUtils.i(Tag, "TaskManager()");
    }

    public static TaskManager getInstance() {
        LogUtils.i(Tag, "createManager()" + (taskManager == null));
        if (taskManager == null) {
            synchronized (TaskManager.class) {
                if (taskManager == null) {
                    taskManager = new TaskManager();
                }
            }
        }
        return taskManager;
    }

    /**
     * 清空任务
     */
    public void clearAllTask() {
        LogUtils.i(Tag, "clearAllTask()");
        // Only pending tasks are removed. The task running now still finishes its action and its
        // wait.
        linkedBlockingQueue.clear();
    }

    /**
     * 任务添加
     */
    public void addTask(Task task) {
        if (task == null) return;
        LogUtils.i(Tag, "addTask()");
        linkedBlockingQueue.add(task);
    }


    private class TaskRun implements Runnable {
        @Override
        public void run() {
            doTask();
        }
    }

    private void doTask() {
        LogUtils.i(Tag, "doTask() start");
        while (taskFlag) {
            Task task = null;
            try {
                task = linkedBlockingQueue.take();

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (task instanceof ExitTask) {
                break;
            }
            long startTime = System.currentTimeMillis();
            task.getAction().run();
            long doTaskTime = System.currentTimeMillis() - startTime;
            // Example: a duration of 1000 and an action taking 250 ms leave 750 ms to wait. An
            // action that runs longer than its duration lets the next task start at once.
            if (doTaskTime <= task.getDuration()) {
                waitTask(startTime, task.getDuration());
            }
        }
        LogUtils.i(Tag, "doTask() end");
    }

    boolean isTask_sleep = true;

    /**
     * Sleeps in slices of at most 100 ms, so a notifyTask is seen within one slice. With 750 ms
     * left, this gives seven 100 ms sleeps and then one of 50 ms.
     */
    private void waitTask(long startTime, long duration) {
        // The flag is reset at the start of each wait, so a notifyTask made before the wait begins
        // does not shorten it.
        isTask_sleep = true;
        while (isTask_sleep) {
            long sleepTime = duration - (System.currentTimeMillis() - startTime);
            try {
                if (sleepTime > 100) {
                    Thread.sleep(100);
                } else {
                    if (sleepTime <= 0) {
                        sleepTime = 0;
                        isTask_sleep = false;
                    }
                    Thread.sleep(sleepTime);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }


    public void notifyTask() {
        isTask_sleep = false;
    }

    /**
     * Pending tasks are dropped and an ExitTask is queued behind any task still running. The
     * singleton is cleared, so the next getInstance builds a manager with a new queue and a new
     * worker loop.
     */
    public void onDestroy() {
        LogUtils.i(Tag, "onDestroy()");
        linkedBlockingQueue.clear();
        linkedBlockingQueue.add(new ExitTask());
        taskManager = null;
    }

}
