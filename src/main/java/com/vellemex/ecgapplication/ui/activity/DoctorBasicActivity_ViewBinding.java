/*
 * Connects DoctorBasicActivity's title-bar views to its fields by id and sends taps on imgLeft and
 * tvRight to its onClick through debouncing listeners. unbind() undoes this and may be called only
 * once.
 */
package com.vellemex.ecgapplication.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellemex.ecgapplication.R;

public class DoctorBasicActivity_ViewBinding implements Unbinder {
  private DoctorBasicActivity target;

  private View imgLeftClickView;

  private View tvRightClickView;

  @UiThread
  public DoctorBasicActivity_ViewBinding(DoctorBasicActivity target) {
    // With no explicit root, the window's decor view is the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorBasicActivity_ViewBinding(final DoctorBasicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.imgLeft, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
    imgLeftClickView = view;
    // A DebouncingOnClickListener drops further clicks that arrive before the first one has been
    // handled, so a fast double tap calls finish() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvTitle is bound only as a field and gets no click listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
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
    DoctorBasicActivity target = this.target;
    // A second unbind() call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvTitle = null;
    target.tvRight = null;

    // The listeners are removed because they hold target, and keeping them would keep the activity
    // reachable from its views.
    imgLeftClickView.setOnClickListener(null);
    imgLeftClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
  }
}
