/*
 * Binds SSprofileListActivity's views from a root view and forwards taps on addNewtestPerson to
 * its onClick, then undoes this in unbind. The one-argument constructor uses the window's decor
 * view as root. Required lookups fail at bind time if an id is missing. Clicks pass through a
 * DebouncingOnClickListener.
 */
package com.vellemex.ecgapplication.ui.activity.mine;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellemex.ecgapplication.R;

public class SSprofileListActivity_ViewBinding implements Unbinder {
  private SSprofileListActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view7f09004b;

  @UiThread
  public SSprofileListActivity_ViewBinding(SSprofileListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SSprofileListActivity_ViewBinding(final SSprofileListActivity target, View source) {
    this.target = target;

    View view;
    // Writes straight into the activity's package-visible fields, so they must stay non-private.
    target.personInfo = Utils.findRequiredViewAsType(source, R.id.personInfo, "field 'personInfo'", RecyclerView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    view = Utils.findRequiredView(source, R.id.addNewtestPerson, "method 'onClick'");
    view7f09004b = view;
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
    SSprofileListActivity target = this.target;
    // target is cleared below, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personInfo = null;
    target.btnNext = null;

    view7f09004b.setOnClickListener(null);
    view7f09004b = null;
  }
}
