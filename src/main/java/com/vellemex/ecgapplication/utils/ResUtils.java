/*
 * Looks up a string resource through the given context, returning an empty string when the context
 * is null.
 */
package com.vellemex.ecgapplication.utils;

import android.content.Context;

import androidx.annotation.StringRes;

public class ResUtils {
    public static String getString(Context context, @StringRes int resoutid){
        return context!=null?context.getResources().getString(resoutid):"";
    }
}
