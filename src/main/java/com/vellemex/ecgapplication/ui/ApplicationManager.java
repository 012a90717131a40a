package com.vellemex.ecgapplication.ui;

import com.vellemex.ecgapplication.ui.dialog.loading.LoadingDialogProductImp;

/**
 * Entry to the app-wide UI managers the screens share.
 */
public class ApplicationManager {

    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile ApplicationManager instance;

    private ApplicationManager() {
    }

    public static ApplicationManager getInstance() {
        if (instance == null) {
            synchronized (ApplicationManager.class) {
                if (instance == null) instance = new ApplicationManager();
            }
        }
        return instance;
    }

    /**
     * Returns the loading dialog singleton on each call; nothing is cached here.
     */
    public LoadingDialogProductImp getDialogManager() {
        return LoadingDialogProductImp.getInstance();
    }
}
