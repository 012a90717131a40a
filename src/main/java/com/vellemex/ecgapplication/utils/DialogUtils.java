/*
 * Builds and immediately shows MaterialDialog confirm dialogs with text content, button labels
 * from string resources and the positive label tinted in the app's green. createDialog is the
 * shared builder. Gps and onPenGps ask the user to turn on location and open the system location
 * settings, and exitSytem asks the user to confirm leaving, with callbacks that the caller
 * supplies. Each method returns the dialog already on screen, so a caller may keep it to dismiss
 * later.
 */
package com.vellemex.ecgapplication.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vellemex.ecgapplication.R;

/**
 * The app's confirm dialogs (MaterialDialog), shown at once.
 */
public class DialogUtils {

    /**
     * positiveRes and negativeRes are string resource ids. A null callback attaches no action of
     * its own to that button, and cancelable also decides whether a touch outside closes the
     * dialog.
     */
    public static MaterialDialog createDialog(Context context, String content, int positiveRes, int negativeRes,
                                              MaterialDialog.SingleButtonCallback onPositive,
                                              MaterialDialog.SingleButtonCallback onNegative, boolean cancelable) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(positiveRes)
                .negativeText(negativeRes)
                .cancelable(cancelable)
                .canceledOnTouchOutside(cancelable)
                .positiveColor(context.getResources().getColor(R.color.bg_color_green));
        if (onPositive != null) builder.onPositive(onPositive);
        if (onNegative != null) builder.onNegative(onNegative);
        return builder.show();
    }

    /**
     * Asks to turn location on; the positive button opens the location settings.
     */
    public static MaterialDialog Gps(final Context context, String content) {
        return createDialog(context, content, R.string.string_go_setting, R.string.uvl_cancel,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                        // Activity, for example an application context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }, null, false);
    }

    public static MaterialDialog onPenGps(Context context) {
        return Gps(context, context.getString(R.string.string_phone_gps_loction_off));
    }

    public static MaterialDialog exitSytem(Context context, MaterialDialog.SingleButtonCallback onPositive,
                                           MaterialDialog.SingleButtonCallback onNegative) {
        // Unlike the location prompt, this dialog may be closed with back or a touch outside it.
        return createDialog(context, context.getString(R.string.string_exit_system_msg), R.string.uvl_okay,
                R.string.uvl_cancel, onPositive, onNegative, true);
    }
}
