package com.vellemex.ecgapplication.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/**
 * Uri of a packaged resource.
 */
public class UriUtil {

    public static Uri getUri(Context context, int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + context.getResources().getResourcePackageName(resId) + "/"
                + context.getResources().getResourceTypeName(resId) + "/"
                + context.getResources().getResourceEntryName(resId));
    }
}
