/*
 * A process-wide queue of upload jobs, drained on one background thread. Callers add runnables,
 * then call startUpload. Each pass runs the queued jobs in FIFO order until the queue is empty. It
 * then marks the state Over and posts a SynDataJobOver event under "upload_data_success".
 */
package com.vellemex.ecgapplication.synchronous;

import com.vellemex.ecgapplication.ui.rx.RxManager;
import com.vellemex.ecgapplication.utils.LogUtils;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SynDataJob implements Runnable{
    private static final String TAG = "ecg_AddRecordJob";
    private ConcurrentLinkedQueue<Runnable> runnables;
    private ExecutorService executor;
    private RxManager rxManager;
    /**
     * Null until a pass takes a job or ends. It is Running while jobs run and Over after each
     * pass.
     */
    private SynDataState synDataState;
    private static SynDataJob synDataJob;

    private SynDataJob() {
        runnables = new ConcurrentLinkedQueue<>();
        executor = Executors.newSingleThreadExecutor();
        rxManager = new RxManager();
    }

    /**
     * Each call submits one more pass, and on the single thread passes run one after another. With
     * three jobs queued and two calls, the first pass runs all three and posts the event. The
     * second finds the queue empty and posts it again.
     */
    public void startUpload(){
        LogUtils.i(TAG,"addCheckRecord startUpload()");
        executor.execute(this);
    }

    public static SynDataJob getInstance() {
        if (synDataJob == null) {
            synchronized (SynDataJob.class) {
                if (synDataJob == null) {
                    synDataJob = new SynDataJob();
                }
            }
        }
        return synDataJob;
    }

    public void addDataRunnable(Runnable runnable) {
        runnables.add(runnable);
    }

    public SynDataState getSynDataState() {
        return synDataState;
    }

    @Override
    public void run() {
        for(;;) {
            try {
                LogUtils.i(TAG, "addCheckRecord run()  in");
                Runnable runnable = runnables.poll();
                // An empty poll ends the pass. Jobs added after this point wait for the next
                // startUpload.
                if (runnable ==  null) {
                    break;
                }
                synDataState = SynDataState.Running;
                runnable.run();
                LogUtils.i(TAG, "addCheckRecord run()  end");
            } catch( Exception e ) {
                e.printStackTrace();
            }
        }
        LogUtils.i(TAG, "addCheckRecord run()  over");
        synDataState = SynDataState.Over;
        SynDataJobOver synDataJobOver = new SynDataJobOver();
        rxManager.post("upload_data_success",synDataJobOver);
    }



    public enum SynDataState{
        Running,//运行
        Over,//结束
    }

    public class SynDataJobOver{
    }
}
