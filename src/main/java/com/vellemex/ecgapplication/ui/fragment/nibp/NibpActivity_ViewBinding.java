/*
 * Butter Knife binding for NibpActivity with nothing to bind: the first two constructors chain to
 * the Context form, whose body is empty, and unbind does nothing.
 */
package com.vellemex.ecgapplication.ui.fragment.nibp;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

public class NibpActivity_ViewBinding implements Unbinder {
  @UiThread
  public NibpActivity_ViewBinding(NibpActivity target) {
    this(target, target);
  }

  @Deprecated
  @UiThread
  public NibpActivity_ViewBinding(NibpActivity target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public NibpActivity_ViewBinding(NibpActivity target, Context context) {

  }

  @Override
  @CallSuper
  public void unbind() {

  }
}
