/*
 * Declares one no-argument method, setPresenter, for implementing types to provide.
 */
package com.vellemex.ecgapplication.ui.mvp.baseview;

public interface BaseCommon {
    void setPresenter();
}
