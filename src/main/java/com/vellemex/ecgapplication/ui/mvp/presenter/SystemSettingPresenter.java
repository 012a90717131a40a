/*
 * Plain class with no superclass and no members.
 */
package com.vellemex.ecgapplication.ui.mvp.presenter;

public class SystemSettingPresenter {
}
