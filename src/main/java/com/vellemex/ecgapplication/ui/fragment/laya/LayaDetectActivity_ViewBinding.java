/*
 * Binding for LayaDetectActivity attaches no views or listeners: both constructors chain down to
 * the Context form, whose body is empty, and unbind has nothing to release.
 */
package com.vellemex.ecgapplication.ui.fragment.laya;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

public class LayaDetectActivity_ViewBinding implements Unbinder {

  @UiThread
  public LayaDetectActivity_ViewBinding(LayaDetectActivity target) {
    this(target, target);
  }

  @Deprecated
  @UiThread
  public LayaDetectActivity_ViewBinding(LayaDetectActivity target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public LayaDetectActivity_ViewBinding(LayaDetectActivity target, Context context) {
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
