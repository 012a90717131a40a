/*
 * Connects the activity's annotated fields to views found under a root view and routes clicks from
 * the save button and the two glucose options to the activity's single onClick. The constructor
 * does every lookup and listener hookup at once. unbind undoes this by nulling the fields and
 * detaching the listeners, and may run only once per binding.
 */
package com.vellemex.ecgapplication.ui.fragment.laya;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellemex.ecgapplication.R;

public class LayaDetectResultActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private LayaDetectResultActivity target;

  /**
   * Keeps the save button so unbind can still remove its listener after the activity's field is
   * cleared; the next two fields do the same for the fasting and postprandial options.
   */
  private View view7f0901d8;

  private View view7f090064;

  private View view7f090066;

  @UiThread
  public LayaDetectResultActivity_ViewBinding(LayaDetectResultActivity target) {
    // Defaults the search root to the window's decor view, so lookups cover the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LayaDetectResultActivity_ViewBinding(LayaDetectResultActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if the id is missing from the layout or the view has
    // the wrong type, so a layout change surfaces here at bind time.
    target.detectDateTime = Utils.findRequiredViewAsType(source, R.id.detect_time, "field 'detectDateTime'", TextView.class);
    target.detect_type = Utils.findRequiredViewAsType(source, R.id.detect_type, "field 'detect_type'", TextView.class);
    target.detect_result = Utils.findRequiredViewAsType(source, R.id.detect_result, "field 'detect_result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.laya_save_result, "field 'laya_save_result' and method 'onClick'");
    target.laya_save_result = Utils.castView(view, R.id.laya_save_result, "field 'laya_save_result'", Button.class);
    view7f0901d8 = view;
    // The debouncing listener drops clicks that arrive right after another one, so a rapid double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.result_choose_layout = Utils.findRequiredViewAsType(source, R.id.result_choose_layout, "field 'result_choose_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bg_result_limosis, "field 'bg_result_limosis' and method 'onClick'");
    target.bg_result_limosis = Utils.castView(view, R.id.bg_result_limosis, "field 'bg_result_limosis'", ImageView.class);
    view7f090064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bg_result_limosis_text = Utils.findRequiredViewAsType(source, R.id.bg_result_limosis_text, "field 'bg_result_limosis_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bg_result_postprandial, "field 'bg_result_postprandial' and method 'onClick'");
    target.bg_result_postprandial = Utils.castView(view, R.id.bg_result_postprandial, "field 'bg_result_postprandial'", ImageView.class);
    view7f090066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bg_result_postprandial_text = Utils.findRequiredViewAsType(source, R.id.bg_result_postprandial_text, "field 'bg_result_postprandial_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LayaDetectResultActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detectDateTime = null;
    target.detect_type = null;
    target.detect_result = null;
    target.laya_save_result = null;
    target.result_choose_layout = null;
    target.bg_result_limosis = null;
    target.bg_result_limosis_text = null;
    target.bg_result_postprandial = null;
    target.bg_result_postprandial_text = null;

    // Listeners are removed through the stored views, because the activity's fields were nulled
    // just above.
    view7f0901d8.setOnClickListener(null);
    view7f0901d8 = null;
    view7f090064.setOnClickListener(null);
    view7f090064 = null;
    view7f090066.setOnClickListener(null);
    view7f090066 = null;
  }
}
