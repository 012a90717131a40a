/*
 * A single shared countdown that calls a callback once per second. startTimer schedules a Task on
 * a java.util.Timer that fires at once and then every 1000 ms. Each run reports the remaining
 * seconds and decrements duration. When duration reaches 0, the run calls countdownOver and
 * stopTimer, which restores the configured length for the next start. Callbacks run on the Timer's
 * background thread, not the UI thread.
 */
package com.vellemex.ecgapplication.utils;

import java.util.Timer;
import java.util.TimerTask;

public class CheckCodeTimer {
    private CheckCodeTimerResult checkCodeTimerResult;
    /**
     * duration is the live remaining count, and durationTmp keeps the configured length so that
     * stopTimer can reset to it.
     */
    private int duration = 60;//默认60秒
    private int durationTmp = duration;
    private Timer timer;
    private TimerTask timerTask;
    private static CheckCodeTimer checkCodeTimer;
    private boolean start = false;

    private CheckCodeTimer() {

    }

    /**
     * Lazy singleton with double-checked locking, so every caller shares one countdown and one
     * callback.
     */
    public static CheckCodeTimer getInstance() {
        if (checkCodeTimer == null) {
            synchronized (CheckCodeTimer.class) {
                if (checkCodeTimer == null) {
                    checkCodeTimer = new CheckCodeTimer();
                }
            }
        }
        return checkCodeTimer;
    }

    /**
     * 设置计时器结果回调
     * @param checkCodeTimerResult
     */
    public void setCheckCodeTimerResult(CheckCodeTimerResult checkCodeTimerResult) {
        this.checkCodeTimerResult = checkCodeTimerResult;
    }

    /**
     * 正式计时开始之前设置时间
     * @param duration 单位秒 >0的数字
     */
    public void setDuration(int duration) {
        // Changes are ignored while a countdown is running and for values ≤ 0.
        if (duration > 0 && !start) {
            this.duration = duration;
            durationTmp = duration;
        }
    }

    public boolean isStart(){
        return start;
    }

    /**
     * 开始计时
     */
    synchronized public void startTimer() {
        if(start){
            return;
        }
        // Clears any Timer or task left over before scheduling a fresh pair; a cancelled TimerTask
        // cannot be scheduled again.
        stop();
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new Task();
        }
        // Example with duration 3: the ticks at 0, 1 and 2 s report "03", "02" and "01", and the
        // tick at 3 s calls countdownOver.
        timer.schedule(timerTask, 0, 1000);
        start = true;
    }

    /**
     * 停止计时
     */
    public void stopTimer() {
        start = false;
        duration = durationTmp;
        stop();
    }

    private void stop() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public String getCurrentTime(){
        return String.format("%02d", duration);
    }

    /**
     * 计时器结果回调
     */
    public interface CheckCodeTimerResult {
        /**
         * 计时回调
         * @param currnetTime
         */
        public void countdown(String currnetTime);

        /**
         * 计时结束回调
         */
        public void countdownOver();
    }

    private class Task extends TimerTask {
        /**
         * Set by cancel so that a run the Timer still executes afterwards does nothing.
         */
        private boolean stop = false;

        @Override
        public void run() {
            if (!stop) {
                if (duration > 0 && checkCodeTimerResult != null) {
                    checkCodeTimerResult.countdown(String.format("%02d", duration));
                }
                if (duration <= 0) {
                    if (checkCodeTimerResult != null) {
                        checkCodeTimerResult.countdownOver();
                    }
                    stopTimer();
                    // stopTimer已重置时长，不再递减
                    return;
                }
                duration--;
            }
        }

        @Override
        public boolean cancel() {
            stop = true;
            return super.cancel();
        }
    }
}
