/*
 * Connects LayaDetectFragment's view fields to the views of an inflated layout and routes six
 * clickable views to the fragment's single onClick. The constructor looks up each id in source and
 * casts it to the field's type. For clickable views it also installs a debounced listener and
 * keeps the view in a private field. unbind later uses those fields to remove the listeners, and
 * it nulls every fragment field. Bind once per view tree and unbind once, because a second unbind
 * throws.
 */
package com.vellemex.ecgapplication.ui.fragment.laya;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellemex.ecgapplication.R;

public class LayaDetectFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private LayaDetectFragment target;

  /**
   * These views are kept only so unbind can remove their click listeners, even after it has nulled
   * the fragment's own fields.
   */
  private View personView;
  private View titleBackView;
  private View connectStatusImageView;
  private View startDetectView;
  private View historyView;
  private View unbindView;

  @UiThread
  public LayaDetectFragment_ViewBinding(final LayaDetectFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field when the id is missing or the view is of
    // another class, so a layout lacking any of these ids fails at bind time.
    target.linearTitle = Utils.findRequiredViewAsType(source, R.id.lineaTitle, "field 'linearTitle'", RelativeLayout.class);
    target.bptvHistory = Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'bptvHistory'", TextView.class);
    target.rightClick = Utils.findRequiredViewAsType(source, R.id.historyrightClick, "field 'rightClick'", LinearLayout.class);
    // A clickable view is found once as a plain View and then cast for the field, so the same
    // object gets the listener and is remembered for unbind.
    View view = Utils.findRequiredView(source, R.id.historytvPerson, "field 'bptvPerson' and method 'onClick'");
    target.bptvPerson = Utils.castView(view, R.id.historytvPerson, "field 'bptvPerson'", TextView.class);
    personView = view;
    // The debounced listener drops a click while another debounced click is still being handled,
    // until the main thread re-enables clicks; every clickable view calls the same onClick, which
    // must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.laya_title_back, "field 'laya_title_back' and method 'onClick'");
    target.laya_title_back = Utils.castView(view, R.id.laya_title_back, "field 'laya_title_back'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.connect_status = Utils.findRequiredViewAsType(source, R.id.connect_status, "field 'connect_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.connect_status_imageview, "field 'connect_status_imageview' and method 'onClick'");
    target.connect_status_imageview = Utils.castView(view, R.id.connect_status_imageview, "field 'connect_status_imageview'", ImageView.class);
    connectStatusImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.status_describe = Utils.findRequiredViewAsType(source, R.id.status_describe, "field 'status_describe'", TextView.class);
    target.status_describe_addition = Utils.findRequiredViewAsType(source, R.id.status_describe_addition, "field 'status_describe_addition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.laya_start_detect, "field 'laya_start_detect' and method 'onClick'");
    target.laya_start_detect = Utils.castView(view, R.id.laya_start_detect, "field 'laya_start_detect'", TextView.class);
    startDetectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.laya_history, "field 'laya_history' and method 'onClick'");
    target.laya_history = Utils.castView(view, R.id.laya_history, "field 'laya_history'", Button.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.laya_history_image = Utils.findRequiredViewAsType(source, R.id.laya_history_image, "field 'laya_history_image'", ImageView.class);
    target.laya_history_result = Utils.findRequiredViewAsType(source, R.id.laya_history_result, "field 'laya_history_result'", TextView.class);
    target.data_type = Utils.findRequiredViewAsType(source, R.id.data_type, "field 'data_type'", TextView.class);
    target.laya_history_date_time = Utils.findRequiredViewAsType(source, R.id.laya_history_date_time, "field 'laya_history_date_time'", TextView.class);
    target.laya_history_value = Utils.findRequiredViewAsType(source, R.id.laya_history_value, "field 'laya_history_value'", TextView.class);
    target.laya_history_type = Utils.findRequiredViewAsType(source, R.id.laya_history_type, "field 'laya_history_type'", TextView.class);
    target.last_history_layout = Utils.findRequiredViewAsType(source, R.id.last_history_layout, "field 'last_history_layout'", LinearLayout.class);
    target.no_laya_history = Utils.findRequiredViewAsType(source, R.id.no_laya_history, "field 'no_laya_history'", TextView.class);
    // unbind_laya has a listener but no fragment field, so unbindView is the only reference kept
    // to it.
    view = Utils.findRequiredView(source, R.id.unbind_laya, "method 'onClick'");
    unbindView = view;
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
    LayaDetectFragment target = this.target;
    // Clearing target first makes any further unbind throw here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view tree is gone.
    target.linearTitle = null;
    target.bptvHistory = null;
    target.rightClick = null;
    target.bptvPerson = null;
    target.laya_title_back = null;
    target.connect_status = null;
    target.connect_status_imageview = null;
    target.status_describe = null;
    target.status_describe_addition = null;
    target.laya_start_detect = null;
    target.laya_history = null;
    target.laya_history_image = null;
    target.laya_history_result = null;
    target.data_type = null;
    target.laya_history_date_time = null;
    target.laya_history_value = null;
    target.laya_history_type = null;
    target.last_history_layout = null;
    target.no_laya_history = null;

    // Removing each listener drops the views' hold on the fragment, which the anonymous listeners
    // captured as target.
    personView.setOnClickListener(null);
    personView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    connectStatusImageView.setOnClickListener(null);
    connectStatusImageView = null;
    startDetectView.setOnClickListener(null);
    startDetectView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    unbindView.setOnClickListener(null);
    unbindView = null;
  }
}
