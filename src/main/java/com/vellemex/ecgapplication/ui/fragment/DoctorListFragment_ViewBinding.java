/*
 * Connects the fragment's fields to the views of its inflated layout and routes clicks on the scan
 * layout and the profile selector to the fragment's OnClick through debouncing listeners. The
 * constructor does all the binding, and unbind undoes it by clearing the fields and removing both
 * listeners.
 */
package com.vellemex.ecgapplication.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellemex.ecgapplication.R;

public class DoctorListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private DoctorListFragment target;

  /**
   * Keeps the scan layout so unbind can remove its click listener.
   */
  private View view2131296710;

  /**
   * Keeps the profile-selector layout for the same purpose.
   */
  private View view2131296615;

  @UiThread
  public DoctorListFragment_ViewBinding(final DoctorListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the source layout, so these fields are
    // non-null after binding.
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.lay_scan, "field 'lay_scan' and method 'OnClick'");
    target.lay_scan = Utils.castView(view, R.id.lay_scan, "field 'lay_scan'", LinearLayout.class);
    view2131296710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.doctor_title_back = Utils.findRequiredViewAsType(source, R.id.doctor_title_back, "field 'doctor_title_back'", ImageView.class);
    target.doctor_title_text = Utils.findRequiredViewAsType(source, R.id.doctor_title_text, "field 'doctor_title_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.historyrightClick, "field 'rightClick' and method 'OnClick'");
    target.rightClick = Utils.castView(view, R.id.historyrightClick, "field 'rightClick'", LinearLayout.class);
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.historytvPerson, "field 'tvPerson'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorListFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshListView = null;
    target.lay_scan = null;
    target.doctor_title_back = null;
    target.doctor_title_text = null;
    target.rightClick = null;
    target.tvPerson = null;

    // Removing the listeners stops a late click from reaching a fragment whose fields are already
    // null.
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
  }
}
