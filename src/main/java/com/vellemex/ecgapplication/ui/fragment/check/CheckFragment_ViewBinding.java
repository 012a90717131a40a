/*
 * Binds CheckFragment's twelve view fields, including the ECG chart and the custom progress and
 * alert views. Five views get debouncing click listeners that all call the fragment's
 * onClick(View). Two of those five, spinner and rightClick, have no fragment field and are
 * reachable only through the references kept here. unbind() nulls the twelve fields, removes all
 * five listeners, and refuses to run twice.
 */
package com.vellemex.ecgapplication.ui.fragment.check;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.rentara.charting.charts.ECGChart;
import com.vellemex.ecgapplication.R;
import com.vellemex.viewlibrary.view.AlerBgView;
import com.vellemex.viewlibrary.view.ProgressView;

/**
 * Hand-written in the shape of the generated bindings: binds CheckFragment's views from its inflated root
 * and routes its clicks; unbind() reverses every binding and may run only once.
 */
public class CheckFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() resets it, and a null value makes unbind() throw.
   */
  private CheckFragment target;

  /**
   * The five listener-bearing views. For spinner and rightClick, these are the only references
   * held, since the fragment has no field for them.
   */
  private View view_timepick_popup;
  private View view_spinner;
  private View view_rightClick;
  private View view_record_blood;
  private View view_back2basecheckmain;

  /**
   * Must run on the UI thread after the layout is inflated. A missing id or a wrong view class
   * makes Utils throw IllegalStateException naming the quoted field or method.
   */
  @UiThread
  public CheckFragment_ViewBinding(final CheckFragment target, View source) {
    this.target = target;

    View view;
    // The chart is bound as ECGChart, and the later progress and alert views as their own library
    // classes, so the layout must declare exactly those classes or the cast fails.
    target.ecgChartView = Utils.findRequiredViewAsType(source, R.id.ecgChartView, "field 'ecgChartView'", ECGChart.class);
    view = Utils.findRequiredView(source, R.id.record_blood, "field 'record_blood' and method 'onClick'");
    target.record_blood = Utils.castView(view, R.id.record_blood, "field 'record_blood'", LinearLayout.class);
    view_record_blood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ProgressView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tvPerson, "field 'tvPerson'", TextView.class);
    target.tvBleState = Utils.findRequiredViewAsType(source, R.id.tvBleState, "field 'tvBleState'", TextView.class);
    target.tvBmpRate = Utils.findRequiredViewAsType(source, R.id.tvBmpRate, "field 'tvBmpRate'", TextView.class);
    target.alerBgView = Utils.findRequiredViewAsType(source, R.id.alerBgView, "field 'alerBgView'", AlerBgView.class);
    target.containter = Utils.findRequiredViewAsType(source, R.id.containter, "field 'containter'", LinearLayout.class);
    target.reTitle = Utils.findRequiredViewAsType(source, R.id.reTitle, "field 'reTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back2basecheckmain, "field 'back2basecheckmain' and method 'onClick'");
    target.back2basecheckmain = Utils.castView(view, R.id.back2basecheckmain, "field 'back2basecheckmain'", ImageView.class);
    view_back2basecheckmain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.reLayout_Heart = Utils.findRequiredViewAsType(source, R.id.reLayout_Heart, "field 'reLayout_Heart'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.timepick_popup, "field 'timepick_popup' and method 'onClick'");
    target.timepick_popup = Utils.castView(view, R.id.timepick_popup, "field 'timepick_popup'", ImageView.class);
    view_timepick_popup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Found untyped and never stored in the fragment; the quoted text names only the method, so an
    // error message here mentions onClick and no field.
    view = Utils.findRequiredView(source, R.id.spinner, "method 'onClick'");
    view_spinner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightClick, "method 'onClick'");
    view_rightClick = view;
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
    // Copied to a local, so the fields can be cleared after this.target has been reset.
    CheckFragment target = this.target;
    // A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets the twelve fields assigned in the constructor; a new field needs a line here, or it
    // keeps the old view.
    target.ecgChartView = null;
    target.record_blood = null;
    target.progressView = null;
    target.tvPerson = null;
    target.tvBleState = null;
    target.tvBmpRate = null;
    target.alerBgView = null;
    target.containter = null;
    target.reTitle = null;
    target.back2basecheckmain = null;
    target.reLayout_Heart = null;
    target.timepick_popup = null;

    // The listeners capture the fragment through the final target parameter, so removing all five
    // ends the views' reference to it. This includes spinner and rightClick, which only this
    // object can reach.
    view_timepick_popup.setOnClickListener(null);
    view_timepick_popup = null;
    view_spinner.setOnClickListener(null);
    view_spinner = null;
    view_rightClick.setOnClickListener(null);
    view_rightClick = null;
    view_record_blood.setOnClickListener(null);
    view_record_blood = null;
    view_back2basecheckmain.setOnClickListener(null);
    view_back2basecheckmain = null;
  }
}
