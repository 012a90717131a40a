/*
 * Connects the fragment's view fields to the layout by resource id and routes taps on four views
 * to BindLayaDeviceFragment.onClick. The constructor must run on the UI thread with the inflated
 * root. unbind then clears every field and listener it set, exactly once.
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

public class BindLayaDeviceFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already gone.
   */
  private BindLayaDeviceFragment target;

  /**
   * These fields keep each clickable view so unbind can remove its listener; the names stand as
   * they are.
   */
  private View view2131297024;

  private View view2131296834;

  private View view2131297109;

  private View view2131296372;

  @UiThread
  public BindLayaDeviceFragment_ViewBinding(final BindLayaDeviceFragment target, View source) {
    this.target = target;

    View view;
    // Throws an exception quoting the given description if the id is missing or the view is of
    // another type.
    target.laya_device = Utils.findRequiredViewAsType(source, R.id.laya_device, "field 'laya_device'", ImageView.class);
    target.need_bond_device_layout = Utils.findRequiredViewAsType(source, R.id.need_bond_device_layout, "field 'need_bond_device_layout'", LinearLayout.class);
    target.press_power_btn = Utils.findRequiredViewAsType(source, R.id.press_power_btn, "field 'press_power_btn'", TextView.class);
    // Clickable views are looked up as plain View, then cast; the uncast reference is kept for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.start_bond_laya, "field 'start_bond_laya' and method 'onClick'");
    target.start_bond_laya = Utils.castView(view, R.id.start_bond_laya, "field 'start_bond_laya'", Button.class);
    view2131297024 = view;
    // The debouncing listener drops a rapid repeat tap, so one tap does not start two scans or
    // binds.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bond_laya_scanning_bonding = Utils.findRequiredViewAsType(source, R.id.bond_laya_scanning_bonding, "field 'bond_laya_scanning_bonding'", TextView.class);
    target.found_laya_device_layout = Utils.findRequiredViewAsType(source, R.id.found_laya_device_layout, "field 'found_laya_device_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ok_bond, "field 'ok_bond' and method 'onClick'");
    target.ok_bond = Utils.castView(view, R.id.ok_bond, "field 'ok_bond'", Button.class);
    view2131296834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bond_laya_succeed = Utils.findRequiredViewAsType(source, R.id.bond_laya_succeed, "field 'bond_laya_succeed'", TextView.class);
    target.faild_layout = Utils.findRequiredViewAsType(source, R.id.faild_layout, "field 'faild_layout'", LinearLayout.class);
    target.faild_title = Utils.findRequiredViewAsType(source, R.id.faild_title, "field 'faild_title'", TextView.class);
    target.faild_reason = Utils.findRequiredViewAsType(source, R.id.faild_reason, "field 'faild_reason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.try_again_laya, "field 'try_again_laya' and method 'onClick'");
    target.try_again_laya = Utils.castView(view, R.id.try_again_laya, "field 'try_again_laya'", Button.class);
    view2131297109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view has no field in the fragment; only its listener is stored.
    view = Utils.findRequiredView(source, R.id.bindHealthBack, "method 'onClick'");
    view2131296372 = view;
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
    BindLayaDeviceFragment target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view is destroyed.
    target.laya_device = null;
    target.need_bond_device_layout = null;
    target.press_power_btn = null;
    target.start_bond_laya = null;
    target.bond_laya_scanning_bonding = null;
    target.found_laya_device_layout = null;
    target.ok_bond = null;
    target.bond_laya_succeed = null;
    target.faild_layout = null;
    target.faild_title = null;
    target.faild_reason = null;
    target.try_again_laya = null;

    // Removing the listeners drops their captured reference to the fragment.
    view2131297024.setOnClickListener(null);
    view2131297024 = null;
    view2131296834.setOnClickListener(null);
    view2131296834 = null;
    view2131297109.setOnClickListener(null);
    view2131297109 = null;
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
  }
}
