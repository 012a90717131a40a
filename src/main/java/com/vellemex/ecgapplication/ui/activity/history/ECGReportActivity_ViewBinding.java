/*
 * Wires ECGReportActivity to its layout: the ECG chart, time, date and heart-rate texts, prompt
 * texts, scroll and container layouts, and a full-screen icon. The constructor resolves each id
 * once, stores the result on the activity and routes taps on img_fullscreen and img_close to the
 * activity's single onClick. unbind detaches those two listeners and nulls every reference, and
 * can run only once per binding.
 */
package com.vellemex.ecgapplication.ui.activity.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentara.charting.charts.ECGChart;
import com.vellemex.ecgapplication.R;

public class ECGReportActivity_ViewBinding implements Unbinder {
  private ECGReportActivity target;

  private View imgFullscreenView;
  private View imgCloseView;

  @UiThread
  public ECGReportActivity_ViewBinding(ECGReportActivity target) {
    // Uses the decor view as the search root, so this form works only after the activity has set
    // its content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECGReportActivity_ViewBinding(final ECGReportActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes this required lookup throw
    // IllegalStateException immediately, naming the field in the message.
    target.ecgShowChartView = Utils.findRequiredViewAsType(source, R.id.ecgShowChartView, "field 'ecgShowChartView'", ECGChart.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvBpm = Utils.findRequiredViewAsType(source, R.id.tvBpm, "field 'tvBpm'", TextView.class);
    // The lookup and the cast are split so the found View can serve both as the img_fullscreen
    // field and as the handle for removing its listener in unbind.
    view = Utils.findRequiredView(source, R.id.img_fullscreen, "field 'img_fullscreen' and method 'onClick'");
    target.img_fullscreen = Utils.castView(view, R.id.img_fullscreen, "field 'img_fullscreen'", LinearLayout.class);
    imgFullscreenView = view;
    // Both listeners share one onClick, which must tell them apart by view id; the debouncing base
    // class ignores quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // fullscreenIv is bound with no listener; taps in that area reach onClick only through
    // img_fullscreen.
    target.fullscreenIv = Utils.findRequiredViewAsType(source, R.id.fullscreenIv, "field 'fullscreenIv'", ImageView.class);
    target.chartContainer = Utils.findRequiredViewAsType(source, R.id.chartContainer, "field 'chartContainer'", RelativeLayout.class);
    target.prompt_desc = Utils.findRequiredViewAsType(source, R.id.prompt_desc, "field 'prompt_desc'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.rootContainer, "field 'rootContainer'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", ScrollView.class);
    target.scrollerContent = Utils.findRequiredViewAsType(source, R.id.scrollerContent, "field 'scrollerContent'", LinearLayout.class);
    target.reFragmentContent = Utils.findRequiredViewAsType(source, R.id.reFragmentContent, "field 'reFragmentContent'", RelativeLayout.class);
    target.reRootContainer = Utils.findRequiredViewAsType(source, R.id.reRootContainer, "field 'reRootContainer'", RelativeLayout.class);
    // No field receives img_close, yet the lookup is required, so a layout without this id fails
    // at bind time.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    imgCloseView = view;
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
    ECGReportActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear a binding that was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ecgShowChartView = null;
    target.tvTime = null;
    target.tvDate = null;
    target.tvBpm = null;
    target.img_fullscreen = null;
    target.fullscreenIv = null;
    target.chartContainer = null;
    target.prompt_desc = null;
    target.tv_title = null;
    target.tv_content = null;
    target.rootContainer = null;
    target.nestedScrollView = null;
    target.scrollerContent = null;
    target.reFragmentContent = null;
    target.reRootContainer = null;

    // The saved views allow listener removal after the activity's fields are gone, so neither the
    // views nor this binding keeps the activity reachable.
    imgFullscreenView.setOnClickListener(null);
    imgFullscreenView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
