/*
 * Binder for DoctorDnMsgActivity that binds nothing. Every constructor ends in the Context form,
 * which is empty, and unbind() has no state to clear.
 */
package com.vellemex.ecgapplication.ui.activity;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

public class DoctorDnMsgActivity_ViewBinding implements Unbinder {
  @UiThread
  public DoctorDnMsgActivity_ViewBinding(DoctorDnMsgActivity target) {
    // The activity is passed as its own Context.
    this(target, target);
  }

  @Deprecated
  @UiThread
  public DoctorDnMsgActivity_ViewBinding(DoctorDnMsgActivity target, View source) {
    // Only the view's Context is used; the view itself is ignored.
    this(target, source.getContext());
  }

  @UiThread
  public DoctorDnMsgActivity_ViewBinding(DoctorDnMsgActivity target, Context context) {
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
