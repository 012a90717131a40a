/*
 * Butter Knife binding class for the activity that binds nothing: both shorter constructors
 * delegate down to the Context one, which is empty, and unbind has nothing to release.
 */
package com.vellemex.ecgapplication.ui.fragment.dortano_glu;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

public class DortanoGluActivity_ViewBinding implements Unbinder {
  @UiThread
  public DortanoGluActivity_ViewBinding(DortanoGluActivity target) {
    this(target, target);
  }

  @Deprecated
  @UiThread
  public DortanoGluActivity_ViewBinding(DortanoGluActivity target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public DortanoGluActivity_ViewBinding(DortanoGluActivity target, Context context) {
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
