/*
 * Binds the edit field of BasicEditActivity to its view and clears it again. The one-argument
 * constructor looks the view up in the window's decor view. unbind nulls the field and throws if
 * it is called a second time.
 */
package com.vellemex.ecgapplication.ui.activity.basic;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellemex.ecgapplication.R;

public class BasicEditActivity_ViewBinding implements Unbinder {
  private BasicEditActivity target;

  @UiThread
  public BasicEditActivity_ViewBinding(BasicEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasicEditActivity_ViewBinding(BasicEditActivity target, View source) {
    this.target = target;

    // Finds R.id.edContent under source and casts it to EditText; Butter Knife throws if the
    // required view is absent.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edContent, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
  }
}
