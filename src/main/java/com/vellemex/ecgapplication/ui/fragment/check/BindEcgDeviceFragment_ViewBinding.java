/*
 * Connects BindEcgDeviceFragment to its inflated layout. The constructor fills twenty of the
 * fragment's view fields by id, each cast to its expected class. Five of those views, the back
 * arrow and four scan or bond controls, also get a debouncing listener that calls the fragment's
 * single onClick(View). The five are remembered here, and unbind() nulls the twenty fields and
 * then removes the five listeners through these references. The target field holds the fragment
 * while bound and is null afterwards.
 */
package com.vellemex.ecgapplication.ui.fragment.check;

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
 * Hand-written in the shape of the generated bindings: binds BindEcgDeviceFragment's views from its inflated root
 * and routes its clicks; unbind() reverses every binding and may run only once.
 */
public class BindEcgDeviceFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset by unbind(); while it is null, unbind() throws.
   */
  private BindEcgDeviceFragment target;

  /**
   * Clickable views kept only so unbind() can detach their listeners after it has nulled the
   * fragment's fields.
   */
  private View view_bindEcgBack;
  private View view_ok_bond;
  private View view_bond_faild_reBond;
  private View view_restartScan;
  private View view_scanDeviceToBond;

  /**
   * Must run on the UI thread once the fragment's root view exists. If an id is missing, or a view
   * is not of the requested class, Utils throws IllegalStateException with the quoted field name
   * in its message.
   */
  @UiThread
  public BindEcgDeviceFragment_ViewBinding(final BindEcgDeviceFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: an untyped lookup first, then a cast into the fragment
    // field, so one instance gets both the listener and its later removal.
    View view;
    target.bond_faild_reason = Utils.findRequiredViewAsType(source, R.id.bond_faild_reason, "field 'bond_faild_reason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.restartScan, "field 'restartScan' and method 'onClick'");
    target.restartScan = Utils.castView(view, R.id.restartScan, "field 'restartScan'", TextView.class);
    view_restartScan = view;
    // Each listener forwards to the fragment's shared onClick(View); the fragment tells the five
    // sources apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bond_faild_reBond, "field 'bond_faild_reBond' and method 'onClick'");
    target.bond_faild_reBond = Utils.castView(view, R.id.bond_faild_reBond, "field 'bond_faild_reBond'", Button.class);
    view_bond_faild_reBond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bond_deviceID = Utils.findRequiredViewAsType(source, R.id.bond_deviceID, "field 'bond_deviceID'", TextView.class);
    target.bond_faild_reason_title = Utils.findRequiredViewAsType(source, R.id.bond_faild_reason_title, "field 'bond_faild_reason_title'", TextView.class);
    // The id devicesn differs from the field name deviceSnTextView; the lookup uses the id, and
    // the name only appears in error messages.
    target.deviceSnTextView = Utils.findRequiredViewAsType(source, R.id.devicesn, "field 'deviceSnTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok_bond, "field 'ok_bond' and method 'onClick'");
    target.ok_bond = Utils.castView(view, R.id.ok_bond, "field 'ok_bond'", Button.class);
    view_ok_bond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Five layouts for the screen's states (scan, scanning, to bond, bond failed, device found);
    // the fragment receives them here but decides which is shown.
    target.scan_layout = Utils.findRequiredViewAsType(source, R.id.scan_layout, "field 'scan_layout'", LinearLayout.class);
    target.scanning = Utils.findRequiredViewAsType(source, R.id.scanning, "field 'scanning'", LinearLayout.class);
    target.toBondDeviceLayout = Utils.findRequiredViewAsType(source, R.id.toBondDeviceLayout, "field 'toBondDeviceLayout'", LinearLayout.class);
    // The id device_bond_faild feeds the field deviceBondFaild; renaming either side needs this
    // line changed.
    target.deviceBondFaild = Utils.findRequiredViewAsType(source, R.id.device_bond_faild, "field 'deviceBondFaild'", LinearLayout.class);
    target.deviceFoundedLayout = Utils.findRequiredViewAsType(source, R.id.deviceFoundedlayout, "field 'deviceFoundedLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.scanDeviceToBond, "field 'scanDeviceToBond' and method 'onClick'");
    target.scanDeviceToBond = Utils.castView(view, R.id.scanDeviceToBond, "field 'scanDeviceToBond'", Button.class);
    view_scanDeviceToBond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scanning_scan = Utils.findRequiredViewAsType(source, R.id.scanning_scan, "field 'scanning_scan'", ImageView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    // The back arrow uses the same listener pattern as the buttons, so the fragment's onClick must
    // handle it too.
    view = Utils.findRequiredView(source, R.id.bindEcgBack, "field 'bindEcgBack' and method 'onClick'");
    target.bindEcgBack = Utils.castView(view, R.id.bindEcgBack, "field 'bindEcgBack'", ImageView.class);
    view_bindEcgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last four bonding-progress views are display-only and have no listener to undo.
    target.bonding = Utils.findRequiredViewAsType(source, R.id.bonding, "field 'bonding'", ImageView.class);
    target.bonding_succeed = Utils.findRequiredViewAsType(source, R.id.bonding_succeed, "field 'bonding_succeed'", ImageView.class);
    target.bonding_bondsucceed = Utils.findRequiredViewAsType(source, R.id.bonding_bondsucceed, "field 'bonding_bondsucceed'", TextView.class);
    target.bonding_bondsucceedlayout = Utils.findRequiredViewAsType(source, R.id.bonding_bondsucceedlayout, "field 'bonding_bondsucceedlayout'", LinearLayout.class);
  }

  /**
   * Clears the fragment's twenty view fields and then the five listeners; afterwards any use of
   * those fields in the fragment meets null.
   */
  @Override
  @CallSuper
  public void unbind() {
    BindEcgDeviceFragment target = this.target;
    // A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset first, so a later call is refused even if a step below fails.
    this.target = null;

    // Every field the constructor sets is nulled here; a field added there must be listed here
    // too, or it keeps the old view.
    target.bond_faild_reason = null;
    target.restartScan = null;
    target.bond_faild_reBond = null;
    target.bond_deviceID = null;
    target.bond_faild_reason_title = null;
    target.deviceSnTextView = null;
    target.ok_bond = null;
    target.scan_layout = null;
    target.scanning = null;
    target.toBondDeviceLayout = null;
    target.deviceBondFaild = null;
    target.deviceFoundedLayout = null;
    target.scanDeviceToBond = null;
    target.scanning_scan = null;
    target.tips = null;
    target.bindEcgBack = null;
    target.bonding = null;
    target.bonding_succeed = null;
    target.bonding_bondsucceed = null;
    target.bonding_bondsucceedlayout = null;

    // The listeners capture the fragment through the final target parameter, so removing them ends
    // the views' reference to it. The kept views are used because the fragment fields are null by
    // now.
    view_bindEcgBack.setOnClickListener(null);
    view_bindEcgBack = null;
    view_ok_bond.setOnClickListener(null);
    view_ok_bond = null;
    view_bond_faild_reBond.setOnClickListener(null);
    view_bond_faild_reBond = null;
    view_restartScan.setOnClickListener(null);
    view_restartScan = null;
    view_scanDeviceToBond.setOnClickListener(null);
    view_scanDeviceToBond = null;
  }
}
