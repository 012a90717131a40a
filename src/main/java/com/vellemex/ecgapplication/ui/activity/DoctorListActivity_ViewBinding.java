/*
 * Connects DoctorListActivity's title-bar views and mListView to its fields by id. Taps on imgLeft
 * and tvRight go to its onClick through debouncing listeners. unbind() clears the fields and
 * listeners and throws on a second call.
 */
package com.vellemex.ecgapplication.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellemex.ecgapplication.R;

public class DoctorListActivity_ViewBinding implements Unbinder {
  private DoctorListActivity target;

  private View imgLeftClickView;

  private View tvRightClickView;

  @UiThread
  public DoctorListActivity_ViewBinding(DoctorListActivity target) {
    // The window's decor view is the root for every id lookup here.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorListActivity_ViewBinding(final DoctorListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the message string names
    // the field and the click method.
    view = Utils.findRequiredView(source, R.id.imgLeft, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
    imgLeftClickView = view;
    // The debouncing listener drops further clicks that arrive before the first one has been
    // handled, so a quick double tap cannot call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // mListView gets no listener here; the activity sets its item-click listener itself in
    // initData.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorListActivity target = this.target;
    // The target reference is cleared before the fields, so any repeated unbind() fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.mListView = null;

    // The saved views drop their listeners, which hold the target, and are then released.
    imgLeftClickView.setOnClickListener(null);
    imgLeftClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
  }
}
