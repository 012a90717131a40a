package com.vellemex.ecgapplication.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast at a time: a new text replaces the one showing.
 */
public class ToastUtil {

    private static Toast toast;

    public static void openBaseToast(Context context, String text, int duration) {
        // Cancelling the previous toast keeps texts from queueing one after another.
        if (toast != null) toast.cancel();
        // The application context keeps the static toast from holding on to an activity.
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.show();
    }

    public static void openBaseToast(Context context, int resId, int duration) {
        openBaseToast(context, context.getString(resId), duration);
    }
}
