/*
 * Connects BindLayaDeviceActivity's annotated fields to views from its layout and sends clicks on
 * the three buttons to the activity's onClick. The constructor looks up each view by id and keeps
 * the button views, and unbind later nulls the fields and removes the listeners again.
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

/**
 * Holds the activity only between construction and unbind; a null target marks bindings already
 * cleared.
 */
public class BindLayaDeviceActivity_ViewBinding implements Unbinder {
  private BindLayaDeviceActivity target;

  /**
   * With no root view given, lookups start from the activity window's decor view.
   */
  @UiThread
  public BindLayaDeviceActivity_ViewBinding(BindLayaDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Required lookups fail at once if an id is missing or has the wrong type, and the error text
   * names the field.
   */
  @UiThread
  public BindLayaDeviceActivity_ViewBinding(final BindLayaDeviceActivity target, View source) {
    this.target = target;

    target.laya_device = Utils.findRequiredViewAsType(source, R.id.laya_device, "field 'laya_device'", ImageView.class);
    target.need_bond_device_layout = Utils.findRequiredViewAsType(source, R.id.need_bond_device_layout, "field 'need_bond_device_layout'", LinearLayout.class);
    target.press_power_btn = Utils.findRequiredViewAsType(source, R.id.press_power_btn, "field 'press_power_btn'", TextView.class);
    View view;
    // The view is found and cast in two steps because the uncast View is also kept in
    // startBondLayaView, so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.start_bond_laya, "field 'start_bond_laya' and method 'onClick'");
    target.start_bond_laya = Utils.castView(view, R.id.start_bond_laya, "field 'start_bond_laya'", Button.class);
    startBondLayaView = view;
    // The debouncing listener drops clicks that come in quick succession; accepted clicks go to
    // target.onClick, which branches on the view id.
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
    okBondView = view;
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
    tryAgainLayaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears target before anything else, so a second unbind throws instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    BindLayaDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listeners stops the buttons from keeping the listener objects, and through them
    // the activity, reachable.
    startBondLayaView.setOnClickListener(null);
    startBondLayaView = null;
    okBondView.setOnClickListener(null);
    okBondView = null;
    tryAgainLayaView.setOnClickListener(null);
    tryAgainLayaView = null;
  }

  /**
   * These three fields keep the clickable button views for unbind and are nulled there.
   */
  private View startBondLayaView;

  private View okBondView;

  private View tryAgainLayaView;
}
