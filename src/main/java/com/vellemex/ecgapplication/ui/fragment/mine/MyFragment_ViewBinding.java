/*
 * Binds MyFragment to its views: the constructor reads tvMine from the root view as a TextView and
 * gives the setting view a debounced click listener that forwards to target.onClick. Both
 * references are held until unbind clears them.
 */
package com.vellemex.ecgapplication.ui.fragment.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellemex.ecgapplication.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View view7f0902d9;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tvMine, "field 'tvMine'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
    view7f0902d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMine = null;

    view7f0902d9.setOnClickListener(null);
    view7f0902d9 = null;
  }
}
