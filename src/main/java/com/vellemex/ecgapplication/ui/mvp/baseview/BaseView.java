/*
 * Empty marker interface; the contract View types below extend it.
 */
package com.vellemex.ecgapplication.ui.mvp.baseview;

public interface BaseView {
}
