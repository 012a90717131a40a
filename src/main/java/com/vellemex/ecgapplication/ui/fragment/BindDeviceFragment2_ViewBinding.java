/*
 * Connects BindDeviceFragment2 to its inflated layout. The constructor looks up twenty views by id
 * and stores each, cast to its expected class, in a field of the fragment. Seven of those views
 * also get a debouncing listener that calls the fragment's single onClick(View), and this object
 * keeps its own references to those seven. unbind() later nulls the twenty fragment fields and
 * uses the seven kept references to detach the listeners. The target field marks whether the
 * binding is still live.
 */
package com.vellemex.ecgapplication.ui.fragment;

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

/**
 * Hand-written in the shape of the generated bindings: binds BindDeviceFragment2's views from its inflated root
 * and routes its clicks; unbind() reverses every binding and may run only once.
 */
public class BindDeviceFragment2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() resets it to null, and a second unbind()
   * detects that.
   */
  private BindDeviceFragment2 target;

  /**
   * Each of the seven clickable views is the same object stored in the matching fragment field,
   * kept here because unbind() nulls those fields before it removes the listeners.
   */
  private View view_bindBleDeviceRestartScan;
  private View view_scanBleDeviceToBond;
  private View view_bleDevice_bond_faild_reBond;
  private View view_bindBleDeviceBack;
  private View view_not_bind_bleDevice_now;
  private View view_bleDevice_ok_bond;
  private View view_bind_bleDevice_done;

  /**
   * Runs on the UI thread once the fragment's root view (source) exists. A missing id, or a view
   * that is not of the requested class, makes Utils throw IllegalStateException, and the quoted
   * text names the field in that message.
   */
  @UiThread
  public BindDeviceFragment2_ViewBinding(final BindDeviceFragment2 target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found untyped first, then cast for the fragment
    // field and remembered, so the same instance gets the listener here and loses it in unbind().
    View view;
    target.bindBleDeviceScanningLayout = Utils.findRequiredViewAsType(source, R.id.bindBleDeviceScanningLayout, "field 'bindBleDeviceScanningLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bindBleDeviceRestartScan, "field 'bindBleDeviceRestartScan' and method 'onClick'");
    target.bindBleDeviceRestartScan = Utils.castView(view, R.id.bindBleDeviceRestartScan, "field 'bindBleDeviceRestartScan'", TextView.class);
    view_bindBleDeviceRestartScan = view;
    // Every listener in this constructor forwards to the one onClick(View), so the fragment has to
    // tell the seven sources apart by the view it receives, for example by its id. The debouncing
    // base class ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bindBleDeviceTitle = Utils.findRequiredViewAsType(source, R.id.bindBleDeviceTitle, "field 'bindBleDeviceTitle'", TextView.class);
    target.bindBleDeviceTips = Utils.findRequiredViewAsType(source, R.id.bindBleDeviceTips, "field 'bindBleDeviceTips'", TextView.class);
    // The id not_bind_bleDevice_now and the field notBindBleDeviceNow differ in spelling; the
    // lookup uses the id, and the quoted name only appears in the error message.
    view = Utils.findRequiredView(source, R.id.not_bind_bleDevice_now, "field 'notBindBleDeviceNow' and method 'onClick'");
    target.notBindBleDeviceNow = Utils.castView(view, R.id.not_bind_bleDevice_now, "field 'notBindBleDeviceNow'", TextView.class);
    view_not_bind_bleDevice_now = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bindBleDeviceBack, "field 'bindBleDeviceBack' and method 'onClick'");
    target.bindBleDeviceBack = Utils.castView(view, R.id.bindBleDeviceBack, "field 'bindBleDeviceBack'", ImageView.class);
    view_bindBleDeviceBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views need one typed lookup and nothing kept here, since they have no listener
    // to remove.
    target.lineaTitle = Utils.findRequiredViewAsType(source, R.id.lineaTitle, "field 'lineaTitle'", RelativeLayout.class);
    target.bleDeviceBondingSucceed = Utils.findRequiredViewAsType(source, R.id.bleDevice_bonding_succeed, "field 'bleDeviceBondingSucceed'", ImageView.class);
    target.bleDeviceBonding = Utils.findRequiredViewAsType(source, R.id.bleDevice_bonding, "field 'bleDeviceBonding'", ImageView.class);
    target.bleDeviceBondingBondsucceed = Utils.findRequiredViewAsType(source, R.id.bleDevice_bonding_bondsucceed, "field 'bleDeviceBondingBondsucceed'", TextView.class);
    target.bleDeviceBondSuccessLayout = Utils.findRequiredViewAsType(source, R.id.bleDevice_bonding_bondsucceedlayout, "field 'bleDeviceBondSuccessLayout'", LinearLayout.class);
    target.bleDeviceFoundedlayout = Utils.findRequiredViewAsType(source, R.id.bleDeviceFoundedlayout, "field 'bleDeviceFoundedlayout'", LinearLayout.class);
    target.bleDevice2BondDeviceLayout = Utils.findRequiredViewAsType(source, R.id.bleDevice2BondDeviceLayout, "field 'bleDevice2BondDeviceLayout'", LinearLayout.class);
    target.bleDeviceBondFaild = Utils.findRequiredViewAsType(source, R.id.bleDevice_bond_faild, "field 'bleDeviceBondFaild'", LinearLayout.class);
    target.bleDeviceBondFaildReason = Utils.findRequiredViewAsType(source, R.id.bleDevice_bond_faild_reason, "field 'bleDeviceBondFaildReason'", TextView.class);
    target.bleDeviceBondFaildReasonTitle = Utils.findRequiredViewAsType(source, R.id.bleDevice_bond_faild_reason_title, "field 'bleDeviceBondFaildReasonTitle'", TextView.class);
    // This button and the three that follow use the same pattern: untyped lookup, cast into the
    // fragment field, a kept reference, and a forwarding listener.
    view = Utils.findRequiredView(source, R.id.scanBleDeviceToBond, "field 'scanBleDeviceToBond' and method 'onClick'");
    target.scanBleDeviceToBond = Utils.castView(view, R.id.scanBleDeviceToBond, "field 'scanBleDeviceToBond'", Button.class);
    view_scanBleDeviceToBond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bleDevice_bond_faild_reBond, "field 'bleDeviceBondFaildRebond' and method 'onClick'");
    target.bleDeviceBondFaildRebond = Utils.castView(view, R.id.bleDevice_bond_faild_reBond, "field 'bleDeviceBondFaildRebond'", Button.class);
    view_bleDevice_bond_faild_reBond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bleDevice_ok_bond, "field 'bleDeviceOkBond' and method 'onClick'");
    target.bleDeviceOkBond = Utils.castView(view, R.id.bleDevice_ok_bond, "field 'bleDeviceOkBond'", Button.class);
    view_bleDevice_ok_bond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_bleDevice_done, "field 'bindBleDeviceDone' and method 'onClick'");
    target.bindBleDeviceDone = Utils.castView(view, R.id.bind_bleDevice_done, "field 'bindBleDeviceDone'", Button.class);
    view_bind_bleDevice_done = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this returns, every bound field of the fragment is null, so any fragment code that still
   * touches them must run before unbind() or check for null.
   */
  @Override
  @CallSuper
  public void unbind() {
    BindDeviceFragment2 target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset before anything else, so a later call is refused even if one of the steps below
    // throws.
    this.target = null;

    // Each field the constructor assigns is reset here. A field added to the constructor must also
    // be added here, or it keeps a reference to the old view.
    target.bindBleDeviceScanningLayout = null;
    target.bindBleDeviceRestartScan = null;
    target.bindBleDeviceTitle = null;
    target.bindBleDeviceTips = null;
    target.notBindBleDeviceNow = null;
    target.bindBleDeviceBack = null;
    target.lineaTitle = null;
    target.bleDeviceBondingSucceed = null;
    target.bleDeviceBonding = null;
    target.bleDeviceBondingBondsucceed = null;
    target.bleDeviceBondSuccessLayout = null;
    target.bleDeviceFoundedlayout = null;
    target.bleDevice2BondDeviceLayout = null;
    target.bleDeviceBondFaild = null;
    target.bleDeviceBondFaildReason = null;
    target.bleDeviceBondFaildReasonTitle = null;
    target.scanBleDeviceToBond = null;
    target.bleDeviceBondFaildRebond = null;
    target.bleDeviceOkBond = null;
    target.bindBleDeviceDone = null;

    // The listeners are anonymous classes that capture the fragment through the final target
    // parameter, so removing them ends the views' reference to it. The kept views are used because
    // the fragment fields are already null at this point.
    view_bindBleDeviceRestartScan.setOnClickListener(null);
    view_bindBleDeviceRestartScan = null;
    view_scanBleDeviceToBond.setOnClickListener(null);
    view_scanBleDeviceToBond = null;
    view_bleDevice_bond_faild_reBond.setOnClickListener(null);
    view_bleDevice_bond_faild_reBond = null;
    view_bindBleDeviceBack.setOnClickListener(null);
    view_bindBleDeviceBack = null;
    view_not_bind_bleDevice_now.setOnClickListener(null);
    view_not_bind_bleDevice_now = null;
    view_bleDevice_ok_bond.setOnClickListener(null);
    view_bleDevice_ok_bond = null;
    view_bind_bleDevice_done.setOnClickListener(null);
    view_bind_bleDevice_done = null;
  }
}
