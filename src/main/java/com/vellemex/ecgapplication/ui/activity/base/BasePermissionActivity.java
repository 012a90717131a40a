/*
 * Base activity that routes runtime permission results through EasyPermissions and offers helpers
 * to request and check permissions. The grant and denial callbacks are empty here, for subclasses
 * to override.
 */
package com.vellemex.ecgapplication.ui.activity.base;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BasePermissionActivity extends BaseActivity implements
        EasyPermissions.PermissionCallbacks {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions inspects the results and calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    protected void requiresPermission(String[] perms, String msg, int code) {
        // Below API 23 the request goes straight through ActivityCompat and msg is not used. From
        // API 23 on, EasyPermissions may show msg as a rationale before asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, perms, code);
        } else {
            EasyPermissions.requestPermissions(mContext, msg, code, perms);
        }
    }

    protected boolean hasPermissions(Context context, String[] perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    protected void hasPermission() {

    }

}
