/*
 * Counts seconds up or down on a java.util.Timer and pushes each count to a ResultListener. start
 * takes the span from the Range matching stamp, cancels any earlier timer, schedules a fresh
 * ECGTimeTask and reports the starting count at once. Each tick moves the count by one and ends
 * the run with stop() plus listener.stop() when the count leaves its range. Pause and resume only
 * change state, which the tick reads, and callbacks run on the timer's background thread.
 */
package com.vellemex.ecgapplication.utils;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class ECGTimer {
    private ECGTimer.Type type = Type.DOWN;
    private Timer timer;
    private ECGTimeTask ecgTimeTask;
    /**
     * isStop blocks ticks after stop(); isRemaining lets toGetDiease fire once per run and is
     * cleared by both start and stop.
     */
    private boolean isStop = false;
    private boolean isRemaining = false;
    // 默认半分钟
    private String stamp = "1";
    private ResultListener resultListener;
    private ECGTimer.State state = State.Nothing;
    /**
     * The default stamp "1" maps to HALF_MINUTE, 40 seconds; start overwrites this value.
     */
    private int seconds = Range.getRange(stamp).getSeconds();
    private int maxSeconds;

    public ECGTimer() {
        timer = new Timer();
    }

    public ECGTimer(String stamp) {
        this.stamp = stamp;
        timer = new Timer();
    }
    public void startTask() {
        start(1000, 1000);
    }

    /**
     * Example for DOWN with stamp "1": the listener gets 40 at once, then 39, 38 … 0 one period
     * apart, and the tick after 0 (count -1) ends the run. For UP the count starts at 0 and
     * maxSeconds is 40.
     */
    public void start(long delay, long period) {
        isStop = false;
        isRemaining = false;
        switch (getType()) {
            case UP:
                maxSeconds = Range.getRange(stamp).getSeconds();
                seconds = 0;
                break;
            case DOWN:
                seconds = Range.getRange(stamp).getSeconds();
                break;
        }
        // A cancelled Timer or TimerTask cannot be scheduled again, so both are dropped here and
        // initTimer builds new ones.
        stopTimer();
        initTimer();
        timer.schedule(ecgTimeTask, delay, period);
        if (resultListener != null){
            resultListener.currentSeconds(seconds);
        }
    }

    private void initTimer() {
        if (ecgTimeTask == null) {
            ecgTimeTask = new ECGTimeTask();
        }
        if (timer == null) {
            timer = new Timer();
        }
    }


    public void stop() {
        isStop = true;
        isRemaining = false;
        state = State.onStop;
        stopTimer();
    }

    private void stopTimer() {
        if (ecgTimeTask != null) {
            ecgTimeTask.cancel();
            ecgTimeTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The task keeps running but returns early while paused, so the count freezes until
     * timerOnResume changes state.
     */
    public void timerOnPause() {

        state = State.onPause;
    }

    public void timerOnResume() {
        state = State.onResume;
    }

    public State getCurrentState() {
        return state;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    private class ECGTimeTask extends TimerTask {
        @Override
        public void run() {
            if (state == State.onPause) {
                return;
            }
            if (!isStop) {
                switch (getType()) {
                    case UP:
                        seconds++;
                        break;
                    case DOWN:
                        seconds--;
                        break;
                }
                Log.i("Lerch====", "seconds---" + seconds);
                if (seconds >= 0) {
                    if (resultListener != null) {
                        // Fires at the first tick whose count is at least 33; in a DOWN run from
                        // 40 that is the very first tick (39).
                        if (seconds >= 33 && !isRemaining){
                            isRemaining = true;
                            resultListener.toGetDiease();
                        }
                        state = State.Running;
                        if (type == Type.DOWN){
                            resultListener.currentSeconds(seconds);
                        }else {
                            // UP runs report 1 up to maxSeconds and stop on the tick that passes
                            // it, e.g. at 41 for a 40-second span.
                            if (seconds > maxSeconds) {
                                stop();
                                if (resultListener != null){
                                    resultListener.stop();
                                }
                            } else
                                resultListener.currentSeconds(seconds);
                        }
                    }
                } else if (seconds < 0) {
                    // stop() cancels this task and its timer from inside the tick, so no further
                    // ticks follow.
                    stop();
                    if (resultListener != null){
                        resultListener.stop();
                    }
                }
            }
        }
    }

    public interface ResultListener {

        void currentSeconds(int seconds);

        void stop();

        void toGetDiease();
    }

    public enum Type {
        UP, DOWN
    }

    /**
     * Maps a stamp code to a span in seconds; the field defaults are always replaced by the
     * constructor. The setters change the shared enum constant, so any change is seen by every
     * later lookup.
     */
    public enum Range {
        HALF_MINUTE("1", 40),
        THREE_MINUTE("5", 180),
        CUSTOM("5", -1);
        private int seconds = 30;
        private String code = "1";

        Range(String code, int seconds) {
            this.seconds = seconds;
            this.code = code;
        }

        public int getSeconds() {
            return seconds;
        }

        public void setSeconds(int seconds) {
            this.seconds = seconds;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Returns the first constant in declaration order whose code matches, so "5" yields
         * THREE_MINUTE and never CUSTOM; null, empty or unknown codes yield HALF_MINUTE.
         */
        public static ECGTimer.Range getRange(String code) {
            if (code != null && code.length() != 0) {
                for (Range temp : Range.values()) {
                    if (temp.getCode().equals(code)) {
                        return temp;
                    }
                }
            }
            return HALF_MINUTE;
        }
    }

    public enum State {
        onResume, onPause, onStop, Running, Nothing
    }
}
