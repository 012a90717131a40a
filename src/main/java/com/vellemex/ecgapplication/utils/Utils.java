/*
 * Holds a process-wide Context set by init, and an activity set by initBaseActivity on a lazily
 * created singleton. Each getter throws NullPointerException until its value has been set.
 * randomUUID gives a random UUID without hyphens.
 */
package com.vellemex.ecgapplication.utils;

import android.content.Context;

import com.vellemex.ecgapplication.ui.activity.base.BaseActivity;

import java.util.UUID;

public class Utils {
    private BaseContext baseContext;
    private static Context context;
    private BaseActivity mContext;
    private static Utils utils;

    private Utils() {
    }

    public static Utils getInstance() {
        if (utils == null) {
            synchronized (Utils.class) {
                if (utils == null) {
                    utils = new Utils();
                }
            }
        }
        return utils;
    }


    /**
     * Must run before getContext, or getContext throws.
     */
    public static void init(Context context) {
        Utils.context = context;
    }

    public static Context getContext() {
        if (context != null) {
            return context;
        }
        throw new NullPointerException("u should initRaw first");
    }

    /**
     * The activity is held until replaced; getBaseActivity throws until this has run.
     */
    public void initBaseActivity(BaseActivity activity) {
        this.mContext = activity;
    }

    public BaseActivity getBaseActivity() {
        if (mContext != null) {
            return mContext;
        }
        throw new NullPointerException("u should initRaw first");
    }

    /**
     * Clears only baseContext; the activity set by initBaseActivity stays referenced.
     */
    public void destoryBase() {
        if (baseContext != null) {
            baseContext = null;
        }
    }

    public static class BaseContext {
        private BaseActivity mContext;

        public BaseContext(BaseActivity context) {
            this.mContext = context;
        }

        public BaseActivity getmContext() {
            return mContext;
        }

        public void setmContext(BaseActivity mContext) {
            this.mContext = mContext;
        }
    }

    public static String randomUUID() {
        // The 36-character UUID text loses its four hyphens, leaving 32 hex characters.
        return UUID.randomUUID().toString().toLowerCase().replace("-", "");
    }
}
