/*
 * Binder for GluActivity that binds nothing. Every constructor ends in the empty Context form, and
 * unbind() has no state to release.
 */
package com.vellemex.ecgapplication.ui.activity;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

public class GluActivity_ViewBinding implements Unbinder {
  @UiThread
  public GluActivity_ViewBinding(GluActivity target) {
    // The activity is passed as its own Context.
    this(target, target);
  }

  @Deprecated
  @UiThread
  public GluActivity_ViewBinding(GluActivity target, View source) {
    // Only the view's Context is used; the view itself is ignored.
    this(target, source.getContext());
  }

  @UiThread
  public GluActivity_ViewBinding(GluActivity target, Context context) {
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
