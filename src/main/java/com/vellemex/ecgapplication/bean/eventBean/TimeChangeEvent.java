package com.vellemex.ecgapplication.bean.eventBean;

/**
 * The ECG measuring time chosen in the settings, in seconds ("update_time_stamp").
 */
public class TimeChangeEvent {

    /**
     * Set only in the constructor and has no setter.
     */
    private int timeStamp;

    public TimeChangeEvent(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getTimeStamp() {
        return timeStamp;
    }
}
