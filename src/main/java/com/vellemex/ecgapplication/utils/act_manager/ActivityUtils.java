package com.vellemex.ecgapplication.utils.act_manager;

import android.app.Activity;

/**
 * Operations over the live activities that ActUtils tracks.
 */
public class ActivityUtils {

    /**
     * Finishes every live activity that is not of the given class.
     */
    public static void finishOtherActivities(Class<?> clz) {
        for (Activity activity : ActUtils.getActivityList()) {
            // Only an exact class match survives. Subclasses of clz are finished too. Activities
            // already finishing are skipped.
            if (!activity.getClass().equals(clz) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
