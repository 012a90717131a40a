/*
 * Connects the fragment's annotated view fields to views found in the inflated layout. It sends
 * clicks on doctor_title_back and historyrightClick to the fragment's onClick through debounced
 * listeners. It keeps those two views so unbind can detach their listeners later.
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

public class DoctorDnMsgFragment_ViewBinding implements Unbinder {
  private DoctorDnMsgFragment target;

  private View doctorTitleBackView;

  private View rightClickView;

  /**
   * Each required lookup throws when the id is missing or the view has a different type, so a
   * mismatched layout fails here, during binding.
   */
  @UiThread
  public DoctorDnMsgFragment_ViewBinding(final DoctorDnMsgFragment target, View source) {
    this.target = target;

    View view;
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    target.lay_scan = Utils.findRequiredViewAsType(source, R.id.lay_scan, "field 'lay_scan'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.doctor_title_back, "field 'doctor_title_back' and method 'onClick'");
    target.doctor_title_back = Utils.castView(view, R.id.doctor_title_back, "field 'doctor_title_back'", ImageView.class);
    doctorTitleBackView = view;
    // The debouncing listener limits rapid repeat taps before it forwards the click to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.doctor_title_text = Utils.findRequiredViewAsType(source, R.id.doctor_title_text, "field 'doctor_title_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.historyrightClick, "field 'rightClick' and method 'onClick'");
    target.rightClick = Utils.castView(view, R.id.historyrightClick, "field 'rightClick'", LinearLayout.class);
    rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.historytvPerson = Utils.findRequiredViewAsType(source, R.id.historytvPerson, "field 'historytvPerson'", TextView.class);
  }

  /**
   * Runs only once. Clearing target first makes a second call throw IllegalStateException, and the
   * view fields and listeners are then released so no layout views stay referenced.
   */
  @Override
  @CallSuper
  public void unbind() {
    DoctorDnMsgFragment target = this.target;
    // target is null only after an earlier unbind, so this rejects the repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshListView = null;
    target.lay_scan = null;
    target.doctor_title_back = null;
    target.doctor_title_text = null;
    target.rightClick = null;
    target.historytvPerson = null;

    // Detaching the listeners removes their captured reference to the fragment from views that may
    // outlive it.
    doctorTitleBackView.setOnClickListener(null);
    doctorTitleBackView = null;
    rightClickView.setOnClickListener(null);
    rightClickView = null;
  }
}
