/*
 * A queued job: runTask does the work and returns a code, and stopTask asks it to quit.
 */
package com.vellemex.ecgapplication.HttpService.Task;

import com.vellemex.ecgapplication.ui.rx.RxManager;

public interface ServiceTask {
    static RxManager rxManager = new RxManager();
    ServiceTaskCode runTask();
    void stopTask();
}
