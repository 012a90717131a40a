/*
 * Binds ShowPDFActivity's pdfLayout field to the R.id.pdfLayout view, looked up in the window's
 * decor view by default, and clears the field again on unbind.
 */
package com.vellemex.ecgapplication.ui.activity.history;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellemex.ecgapplication.R;

public class ShowPDFActivity_ViewBinding implements Unbinder {
  private ShowPDFActivity target;

  @UiThread
  public ShowPDFActivity_ViewBinding(ShowPDFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowPDFActivity_ViewBinding(ShowPDFActivity target, View source) {
    this.target = target;

    target.pdfLayout = Utils.findRequiredViewAsType(source, R.id.pdfLayout, "field 'pdfLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowPDFActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfLayout = null;
  }
}
