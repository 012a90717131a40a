package com.vellemex.ecgapplication.task;

/**
 * One queued action and how long (ms) TaskManager holds it before the next one.
 */
public class Task {

    private final long duration;
    private final Action action;

    /**
     * Both values are stored as given; the duration is not checked, so zero or a negative value
     * passes through.
     */
    public Task(long duration, Action action) {
        this.duration = duration;
        this.action = action;
    }

    public long getDuration() {
        return duration;
    }

    public Action getAction() {
        return action;
    }
}
