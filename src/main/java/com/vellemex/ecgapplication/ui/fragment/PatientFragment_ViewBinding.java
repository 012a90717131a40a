/*
 * Binds the views of a PatientFragment layout to its fields and sends clicks on two of them to its
 * onClick handler; unbind undoes all of it. The constructor looks up each view by ID in the source
 * view, casts it to the declared widget or chart type and stores it on the target. The two
 * clickable views are also kept in this object's own fields, so unbind can still detach their
 * listeners after clearing the target's fields. unbind may be called once per instance, and after
 * it every bound view field on the fragment is null.
 */
package com.vellemex.ecgapplication.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellemex.ecgapplication.R;
import com.vellemex.viewlibrary.view.chart.BloodChartView;
import com.vellemex.viewlibrary.view.chart.CustomBarChart;
import com.vellemex.viewlibrary.view.chart.CustomBgChart;
import com.vellemex.viewlibrary.view.chart.CustomCholChart;
import com.vellemex.viewlibrary.view.chart.CustomEcgChart;
import com.vellemex.viewlibrary.view.chart.CustomUaChart;

public class PatientFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a second unbind call is detected.
   */
  private PatientFragment target;

  /**
   * Holds the back view so unbind can remove its click listener even after the target's own field
   * has been cleared.
   */
  private View view7f090163;

  private View view7f090167;

  @UiThread
  public PatientFragment_ViewBinding(final PatientFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the ID is missing from the layout,
    // so the layout and these fields must stay in step.
    view = Utils.findRequiredView(source, R.id.health_kanban_title_back, "field 'health_kanban_title_back' and method 'onClick'");
    target.health_kanban_title_back = Utils.castView(view, R.id.health_kanban_title_back, "field 'health_kanban_title_back'", ImageView.class);
    view7f090163 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not call
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same onClick, which must tell them apart by the view
        // passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.historyrightClick, "field 'historyrightClick' and method 'onClick'");
    target.historyrightClick = Utils.castView(view, R.id.historyrightClick, "field 'historyrightClick'", LinearLayout.class);
    view7f090167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here on get no click handling, and a view whose class differs from the
    // requested type fails the cast with the quoted field name.
    target.historytvPerson = Utils.findRequiredViewAsType(source, R.id.historytvPerson, "field 'historytvPerson'", TextView.class);
    target.patient_scollview = Utils.findRequiredViewAsType(source, R.id.patient_scollview, "field 'patient_scollview'", ScrollView.class);
    target.patient_lay = Utils.findRequiredViewAsType(source, R.id.patient_lay, "field 'patient_lay'", LinearLayout.class);
    target.basic_patient = Utils.findRequiredViewAsType(source, R.id.basic_patient, "field 'basic_patient'", LinearLayout.class);
    target.chart_heart = Utils.findRequiredViewAsType(source, R.id.chart_heart, "field 'chart_heart'", CustomBarChart.class);
    target.chart_pre = Utils.findRequiredViewAsType(source, R.id.chart_pre, "field 'chart_pre'", CustomBarChart.class);
    target.chart_ecg = Utils.findRequiredViewAsType(source, R.id.chart_ecg, "field 'chart_ecg'", CustomEcgChart.class);
    target.bloodchart = Utils.findRequiredViewAsType(source, R.id.bloodchart, "field 'bloodchart'", BloodChartView.class);
    target.chart_bg = Utils.findRequiredViewAsType(source, R.id.chart_bg, "field 'chart_bg'", CustomBgChart.class);
    target.chart_ua = Utils.findRequiredViewAsType(source, R.id.chart_ua, "field 'chart_ua'", CustomUaChart.class);
    target.chart_chol = Utils.findRequiredViewAsType(source, R.id.chart_chol, "field 'chart_chol'", CustomCholChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientFragment target = this.target;
    // The first unbind nulls target, so any later call throws here instead of touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.health_kanban_title_back = null;
    target.historyrightClick = null;
    target.historytvPerson = null;
    target.patient_scollview = null;
    target.patient_lay = null;
    target.basic_patient = null;
    target.chart_heart = null;
    target.chart_pre = null;
    target.chart_ecg = null;
    target.bloodchart = null;
    target.chart_bg = null;
    target.chart_ua = null;
    target.chart_chol = null;

    // Listeners are removed through the stored views, because the target's matching fields were
    // already nulled above.
    view7f090163.setOnClickListener(null);
    view7f090163 = null;
    view7f090167.setOnClickListener(null);
    view7f090167 = null;
  }
}
