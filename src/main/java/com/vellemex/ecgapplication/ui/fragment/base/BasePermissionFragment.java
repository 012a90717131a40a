/*
 * Adds runtime-permission handling by passing the framework's permission results on to
 * EasyPermissions, which then calls onPermissionsGranted or onPermissionsDenied with the request
 * code. Subclasses ask with requiresPermission and check with hasPermissions; the granted and
 * denied callbacks are empty here, so a subclass overrides them to act on the outcome.
 */
package com.vellemex.ecgapplication.ui.fragment.base;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BasePermissionFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

    }

    protected void hasPermission() {
    }

    /**
     * Below Android 6.0 the request goes to ActivityCompat with no rationale; from 6.0 on,
     * EasyPermissions shows remind as the rationale, and code comes back in the callbacks.
     */
    protected void requiresPermission(String[] permissions, String remind, int code) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //直接操作即可，无需征得用户的授权

            ActivityCompat.requestPermissions(getActivity(), permissions, code);
        } else {

            EasyPermissions.requestPermissions(this, remind, code, permissions);
        }
    }

    protected boolean hasPermissions(Context context, String[] permissions) {
        return EasyPermissions.hasPermissions(context, permissions);
    }
}
