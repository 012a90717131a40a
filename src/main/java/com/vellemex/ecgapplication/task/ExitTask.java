/*
 * Marker task that makes TaskManager's worker loop stop.
 */
package com.vellemex.ecgapplication.task;

public class ExitTask extends Task {

    public ExitTask() {
        // Its null action is never run, because the loop breaks first.
        this(3, null);
    }

    public ExitTask(long duration, Action action) {
        super(duration, action);
    }

}
