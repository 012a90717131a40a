/*
 * Butter Knife binding for NibpFragment that fills the fragment's view fields from a source view
 * and wires click handling. The constructor looks up each required view by id, casts it and
 * assigns it to the field. Six clickable views also get a debouncing listener that forwards to
 * target.onClick, and each of these views is kept in a field here. unbind later nulls the
 * fragment's fields and detaches those listeners. It may run only once per instance.
 */
package com.vellemex.ecgapplication.ui.fragment.nibp;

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

public class NibpFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private NibpFragment target;

  /**
   * This field and the five view fields below keep the clickable views only so unbind can detach
   * their listeners.
   */
  private View view7f090227;

  private View view7f090168;

  private View view7f09022a;

  private View view7f0900aa;

  private View view7f090301;

  private View view7f090128;

  @UiThread
  public NibpFragment_ViewBinding(final NibpFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw when the id is absent from source or the view has
    // another type, quoting the description string in the message.
    target.nibp_title_text = Utils.findRequiredViewAsType(source, R.id.nibp_title_text, "field 'nibp_title_text'", TextView.class);
    // Found as a plain View first because the same object both fills the field and takes the click
    // listener.
    view = Utils.findRequiredView(source, R.id.nibp_title_back, "field 'nibp_title_back' and method 'onClick'");
    target.nibp_title_back = Utils.castView(view, R.id.nibp_title_back, "field 'nibp_title_back'", ImageView.class);
    view7f090227 = view;
    // All six listeners forward to target.onClick, so that one method must tell the views apart by
    // id. The debouncing base suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field-only bindings like this one get no listener, and the field name need not match the id:
    // historyrightClick fills rightClick.
    target.rightClick = Utils.findRequiredViewAsType(source, R.id.historyrightClick, "field 'rightClick'", LinearLayout.class);
    // The historytvPerson view fills bptvPerson and is clickable.
    view = Utils.findRequiredView(source, R.id.historytvPerson, "field 'bptvPerson' and method 'onClick'");
    target.bptvPerson = Utils.castView(view, R.id.historytvPerson, "field 'bptvPerson'", TextView.class);
    view7f090168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.startDetectTips = Utils.findRequiredViewAsType(source, R.id.start_detect_tips, "field 'startDetectTips'", TextView.class);
    target.lastDetectImage = Utils.findRequiredViewAsType(source, R.id.last_detect_image, "field 'lastDetectImage'", ImageView.class);
    target.lastDetectText = Utils.findRequiredViewAsType(source, R.id.last_detect_text, "field 'lastDetectText'", TextView.class);
    target.lastDetectDateTime = Utils.findRequiredViewAsType(source, R.id.last_detect_date_time, "field 'lastDetectDateTime'", TextView.class);
    target.lastDetectHighVol = Utils.findRequiredViewAsType(source, R.id.last_detect_high_vol, "field 'lastDetectHighVol'", TextView.class);
    target.lastDetectLowVol = Utils.findRequiredViewAsType(source, R.id.last_detect_low_vol, "field 'lastDetectLowVol'", TextView.class);
    target.lastDetectHeartRate = Utils.findRequiredViewAsType(source, R.id.last_detect_heart_rate, "field 'lastDetectHeartRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nipb_history, "field 'nipbHistory' and method 'onClick'");
    target.nipbHistory = Utils.castView(view, R.id.nipb_history, "field 'nipbHistory'", Button.class);
    view7f09022a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bpdevice_unbind view fills nipbUnbind.
    view = Utils.findRequiredView(source, R.id.bpdevice_unbind, "field 'nipbUnbind' and method 'onClick'");
    target.nipbUnbind = Utils.castView(view, R.id.bpdevice_unbind, "field 'nipbUnbind'", TextView.class);
    view7f0900aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_detect, "field 'startDetect' and method 'onClick'");
    target.startDetect = Utils.castView(view, R.id.start_detect, "field 'startDetect'", Button.class);
    view7f090301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // detect_data is display-only, with no click handler.
    target.detect_data = Utils.findRequiredViewAsType(source, R.id.detect_data, "field 'detect_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_bp, "field 'editBp' and method 'onClick'");
    target.editBp = Utils.castView(view, R.id.edit_bp, "field 'editBp'", TextView.class);
    view7f090128 = view;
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
    NibpFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeat call throws even if this one stops partway.
    this.target = null;

    // Nulling the fields lets the fragment outlive its views without holding references to them.
    target.nibp_title_text = null;
    target.nibp_title_back = null;
    target.rightClick = null;
    target.bptvPerson = null;
    target.startDetectTips = null;
    target.lastDetectImage = null;
    target.lastDetectText = null;
    target.lastDetectDateTime = null;
    target.lastDetectHighVol = null;
    target.lastDetectLowVol = null;
    target.lastDetectHeartRate = null;
    target.nipbHistory = null;
    target.nipbUnbind = null;
    target.startDetect = null;
    target.detect_data = null;
    target.editBp = null;

    // Each anonymous listener captures target, so the listeners are removed before the view
    // references are dropped.
    view7f090227.setOnClickListener(null);
    view7f090227 = null;
    view7f090168.setOnClickListener(null);
    view7f090168 = null;
    view7f09022a.setOnClickListener(null);
    view7f09022a = null;
    view7f0900aa.setOnClickListener(null);
    view7f0900aa = null;
    view7f090301.setOnClickListener(null);
    view7f090301 = null;
    view7f090128.setOnClickListener(null);
    view7f090128 = null;
  }
}
