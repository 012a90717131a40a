/*
 * Tracks live activities through lifecycle callbacks registered on the application given to init.
 * Each created or resumed activity moves to the end of one shared list and each destroyed one
 * leaves it, so the last entry is the most recently created or resumed. All access goes through
 * the list's monitor, and readers get a copy.
 */
package com.vellemex.ecgapplication.utils.act_manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the live activities of the process, oldest first, from the application's lifecycle callbacks.
 */
public class ActUtils {

    private static Application sApplication;
    private static final LinkedList<Activity> ACTIVITY_LIST = new LinkedList<>();

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (ACTIVITY_LIST) {
                // Removing before appending keeps each activity in the list at most once.
                ACTIVITY_LIST.remove(activity);
                ACTIVITY_LIST.addLast(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // the resumed one is the top one
            synchronized (ACTIVITY_LIST) {
                ACTIVITY_LIST.remove(activity);
                ACTIVITY_LIST.addLast(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (ACTIVITY_LIST) {
                ACTIVITY_LIST.remove(activity);
            }
        }
    };

    public static void init(Application app) {
        // A second init unregisters the old callbacks so events are not counted twice. Clearing
        // drops activities from before; they come back only when next created or resumed.
        if (sApplication != null) sApplication.unregisterActivityLifecycleCallbacks(CALLBACKS);
        sApplication = app;
        synchronized (ACTIVITY_LIST) {
            ACTIVITY_LIST.clear();
        }
        app.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    /**
     * A copy of the live activities, the top one last.
     */
    public static List<Activity> getActivityList() {
        synchronized (ACTIVITY_LIST) {
            // The copy lets a caller such as ActivityUtils.finishOtherActivities loop over it
            // while finishing activities removes entries from the live list.
            return new LinkedList<>(ACTIVITY_LIST);
        }
    }
}
