/*
 * Helpers for logging, blocking sleeps in seconds or milliseconds, and JSON serialization through
 * GsonUtil.
 */
package com.vellemex.ecgapplication.utils;

public class SLUtils {

    public static void LOG(String msg) {
        LogUtils.i(msg);
    }

    public static void sleep(long val){
        msleep(1000 * val);
    }

    public static void msleep(long val){

        try {
            Thread.sleep(val);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    public static String o2s(Object object){
        return GsonUtil.buildGsonI().toJson(object);
    }
}
