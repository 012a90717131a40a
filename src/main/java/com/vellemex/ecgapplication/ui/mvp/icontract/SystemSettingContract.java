/*
 * Empty interface with no members and no nested types.
 */
package com.vellemex.ecgapplication.ui.mvp.icontract;

public interface SystemSettingContract {
}
