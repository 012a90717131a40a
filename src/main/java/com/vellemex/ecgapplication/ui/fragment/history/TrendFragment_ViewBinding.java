/*
 * Binds the two chart views from the fragment's layout into its fields and clears them again on
 * unbind.
 */
package com.vellemex.ecgapplication.ui.fragment.history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentara.charting.charts.ECGChart;
import com.vellemex.ecgapplication.R;

public class TrendFragment_ViewBinding implements Unbinder {
  private TrendFragment target;

  @UiThread
  public TrendFragment_ViewBinding(TrendFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the inflated view, so binding fails at once
    // instead of leaving a null chart.
    target.heartChart = Utils.findRequiredViewAsType(source, R.id.heartChart, "field 'heartChart'", ECGChart.class);
    target.pressureChart = Utils.findRequiredViewAsType(source, R.id.pressureChart, "field 'pressureChart'", ECGChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the exception above instead of touching the
    // fragment again.
    this.target = null;

    target.heartChart = null;
    target.pressureChart = null;
  }
}
