/*
 * Rate-limits clicks with two independent static windows, 1000 ms for isCanClick and 500 ms for
 * isShortCanClick, each shared across the whole process. Each method records the time only when it
 * accepts a click, so rejected clicks do not extend the wait.
 */
package com.vellemex.ecgapplication.utils;

/**
 * Debounce for clicks: true only when enough time passed since the last accepted click.
 */
public class DoubleClickUtil {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static final long SHORT_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;
    private static long lastShortClickTime;

    public static synchronized boolean isCanClick() {
        long curClickTime = System.currentTimeMillis();
        // Example: after a click accepted at t=0, a click at 999 ms is rejected and one at 1000 ms
        // is accepted. Both timers start at 0, so the first call is always accepted.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }

    public static synchronized boolean isShortCanClick() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastShortClickTime >= SHORT_CLICK_DELAY_TIME) {
            lastShortClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
