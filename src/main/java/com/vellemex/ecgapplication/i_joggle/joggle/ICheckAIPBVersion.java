/*
 * Version-check contract: check_aipb_version takes an app key and a device id, initMainActivity
 * supplies the MainActivity, and isHasNewVersion reports the result as a boolean.
 */
package com.vellemex.ecgapplication.i_joggle.joggle;

import com.vellemex.ecgapplication.ui.activity.MainActivity;

/**
 * 描述：检查AIPB版本号
 */
public interface ICheckAIPBVersion {
    void check_aipb_version(int app_key, int device_id);

    void initMainActivity(MainActivity mainActivity);

    boolean isHasNewVersion();
}
