/*
 * Connects the fragment's annotated fields and its click handler to views in the inflated layout,
 * and undoes that on unbind. The constructor looks up each required view, failing if it is missing
 * or of the wrong type, and sends clicks on the right-hand container to onClick through a
 * debouncing listener.
 */
package com.vellemex.ecgapplication.ui.fragment.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellemex.ecgapplication.R;

public class TestHistoryFragment_ViewBinding implements Unbinder {
  private TestHistoryFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View view7f090167;

  @UiThread
  public TestHistoryFragment_ViewBinding(final TestHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'tvHistory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.historyrightClick, "field 'rightClick' and method 'onClick'");
    target.rightClick = Utils.castView(view, R.id.historyrightClick, "field 'rightClick'", LinearLayout.class);
    view7f090167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.historytvPerson, "field 'tvPerson'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestHistoryFragment target = this.target;
    // Unbinding is one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHistory = null;
    target.rightClick = null;
    target.tvPerson = null;

    view7f090167.setOnClickListener(null);
    view7f090167 = null;
  }
}
