/*
 * App version-check contract: an immediate check, a daily check, a query for an open dialog and a
 * MainActivity hook.
 */
package com.vellemex.ecgapplication.i_joggle.joggle;

import com.vellemex.ecgapplication.ui.activity.MainActivity;

public interface ICheckVersion {
    void checkVersion();

    void everydayCheckVersion();

    boolean isHasDialogOpen();

    void initMainActivity(MainActivity mainActivity);
}
