/*
 * A lazily built singleton that runs ServiceTasks one at a time on a single worker thread.
 * startUploadSyncService launches a polling loop that takes tasks from a concurrent queue and runs
 * each in turn. stopUploadSyncService empties the queue, raises the stop flag and asks the current
 * task to stop. status records whether the loop is actually running, while status_func records the
 * state last requested. While the queue stays empty, the loop enqueues a fresh UploadSyncTask
 * about once every fifty idle passes.
 */
package com.vellemex.ecgapplication.HttpService.UploadSyncService;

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

public class UploadSyncService {

	private static UploadSyncService syncService = null;

	private ReentrantLock lock = new ReentrantLock();

	private ExecutorService executorService = Executors.newSingleThreadExecutor();

	/**
	 * Loop state: 1 while the worker loop runs, 2 when it is idle.
	 */
	private AtomicInteger status = new AtomicInteger(2);

	/**
	 * Requested state set by start and stop, with the same values as status: 1 for started, 2 for
	 * stopped.
	 */
	private AtomicInteger status_func = new AtomicInteger(2);

	private AtomicBoolean stop = new AtomicBoolean(true);

	private ConcurrentLinkedQueue<ServiceTask> taskQueue = new ConcurrentLinkedQueue<ServiceTask>();

	private AtomicReference<ServiceTask> currentTask = new AtomicReference<>();

	public static UploadSyncService instance() {
		if (syncService == null) {
			synchronized (UploadSyncService.class) {
				if (syncService == null) {
					syncService = new UploadSyncService();
				}
			}
		}
		return syncService;
	}

	public void startUploadSyncService(){
		SLUtils.LOG("UploadSyncService -> startUploadSyncService 111");
		// The start is ignored if either the requested state or the loop is already 1.
		if(	status_func.get()==1 || status.get()==1){
		}else{
			status_func.getAndSet(1);
			stop.getAndSet(false);
			this.run();
		}
		SLUtils.LOG("UploadSyncService -> startUploadSyncService 222");
	}

	public void stopUploadSyncService(){
		SLUtils.LOG("UploadSyncService -> stopUploadSyncService 111");

		// The queue is cleared on every stop call, even if the checks below decide the service is
		// already stopped.
		lock.lock();
		while(!taskQueue.isEmpty()){
			taskQueue.poll();
		}
		lock.unlock();
		if(status_func.get()==2 || status.get()==2){
		}else{
			status_func.getAndSet(2);
			stop.getAndSet(true);
			ServiceTask task = currentTask.get();
			if(task!=null){
				task.stopTask();
			}
		}
		SLUtils.LOG("UploadSyncService -> stopUploadSyncService 222");
	}
	
	public boolean isRunning(){
		boolean ret = false;
		if(status.get()==1){
			ret = true;
		}
		return ret;
	}
	
	private int addBench = 0;
	private void run() {
		// The check is repeated inside the Runnable because the earlier one runs on the caller's
		// thread before the worker sets status.
		if(status.get()==1){
			return;
		}
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				if(status.get()==1){
					return;
				}
				status.getAndSet(1);
				while (!stop.get()) {

					ServiceTask task = taskQueue.poll();
					if (task != null) {
						currentTask.getAndSet(task);
						ServiceTaskCode ec = task.runTask();
						if (ec != ServiceTaskCode.TaskCodeSuccess) {
							SLUtils.LOG("upload snyc fail:"+ec);
						}
					}
					// The 20 ms pause spaces out polls of an empty queue.
					SLUtils.msleep(20);

					if (taskQueue.size() == 0) {

						// addBench counts passes that end with an empty queue. It goes from 0 to
						// 50, so the 51st such pass queues a sync task, roughly one second of
						// idling plus the time of any tasks run.
						if(addBench >= 50){
							needUploadSyc();
							addBench = 0;
						}else{
							addBench++;
						}
					}
				}
				SLUtils.LOG("UploadSyncService -> run 222");
				status.getAndSet(2);
			}
		});
	}

	/**
	 * Only queues the task; the worker loop runs it on a later pass.
	 */
	public void needUploadSyc() {
		needUploadSyc(false);
	}

	public void needUploadSyc(boolean nowait) {
		lock.lock();
		taskQueue.add(new UploadSyncTask());
		lock.unlock();
	}

	private UploadSyncService() {
	}
}
