/*
 * Connects BindNibpDeviceFragment to its layout. The constructor looks up every annotated view in
 * the source view, assigns it to the fragment's field, and for the eight clickable views installs
 * a listener that forwards the tap to the fragment's onClick. The clickable views are also kept in
 * this object's own fields so that unbind can detach their listeners. unbind then clears every
 * field the constructor set, and a second call throws.
 */
package com.vellemex.ecgapplication.ui.fragment.nibp;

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
 * Holds the fragment only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class BindNibpDeviceFragment_ViewBinding implements Unbinder {
    private BindNibpDeviceFragment target;

    /**
     * References to the clickable views, kept so that unbind can remove their listeners after the
     * fragment's fields have been nulled.
     */
    private View view7f090075;
    private View view7f0902b5;
    private View view7f090128;
    private View view7f090239;
    private View view7f090242;
    private View view7f09029e;
    private View view7f090096;
    private View view7f090078;

    /**
     * Annotated to run on the UI thread. A missing id or a view of the wrong type makes the lookup
     * fail, so the layout must contain every id listed here with a matching type.
     */
    @UiThread
    public BindNibpDeviceFragment_ViewBinding(final BindNibpDeviceFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup names its field in the failure description, so a broken layout reports which
        // field could not be bound.
        target.lineaTitle = Utils.findRequiredViewAsType(source, R.id.lineaTitle, "field 'lineaTitle'", RelativeLayout.class);
        target.binNibpTitle = Utils.findRequiredViewAsType(source, R.id.binNibpTitle, "field 'binNibpTitle'", TextView.class);
        // Clickable views are first found as a plain View and then cast, so that one lookup serves
        // both the typed field and the listener.
        view = Utils.findRequiredView(source, R.id.bindNibpback, "field 'bindNibpback' and method 'onClick'");
        target.bindNibpback = Utils.castView(view, R.id.bindNibpback, "field 'bindNibpback'", ImageView.class);
        view7f090075 = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches onClick
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Layout containers take no listener and are assigned directly with a typed lookup.
        target.bp2BondDeviceLayout = Utils.findRequiredViewAsType(source, R.id.bp2BondDeviceLayout, "field 'bp2BondDeviceLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.scanDeviceToBond, "field 'scanDeviceToBond' and method 'onClick'");
        target.scanDeviceToBond = Utils.castView(view, R.id.scanDeviceToBond, "field 'scanDeviceToBond'", Button.class);
        view7f0902b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_bp, "field 'editbp' and method 'onClick'");
        target.editbp = Utils.castView(view, R.id.edit_bp, "field 'editbp'", LinearLayout.class);
        view7f090128 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views for the scanning, found, failed and success states, whose visibility the fragment
        // toggles to switch between states.
        target.scanningLayout = Utils.findRequiredViewAsType(source, R.id.bpscanning, "field 'scanningLayout'", LinearLayout.class);
        target.bpScanningTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'bpScanningTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.not_bind_bpdevice_now, "field 'notBindBpdeviceNow' and method 'onClick'");
        target.notBindBpdeviceNow = Utils.castView(view, R.id.not_bind_bpdevice_now, "field 'notBindBpdeviceNow'", TextView.class);
        view7f090239 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.deviceFoundedLayout = Utils.findRequiredViewAsType(source, R.id.bpdeviceFoundedlayout, "field 'deviceFoundedLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ok_bond, "field 'okBond' and method 'onClick'");
        target.okBond = Utils.castView(view, R.id.ok_bond, "field 'okBond'", Button.class);
        view7f090242 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.restartScan, "field 'restartScan' and method 'onClick'");
        target.restartScan = Utils.castView(view, R.id.restartScan, "field 'restartScan'", TextView.class);
        view7f09029e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.deviceBondFiald = Utils.findRequiredViewAsType(source, R.id.bpdevice_bond_faild, "field 'deviceBondFiald'", LinearLayout.class);
        target.bond_faild_reason_title = Utils.findRequiredViewAsType(source, R.id.bond_faild_reason_title, "field 'bond_faild_reason_title'", TextView.class);
        target.bond_faild_reason = Utils.findRequiredViewAsType(source, R.id.bond_faild_reason, "field 'bond_faild_reason'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bond_faild_reBond, "field 'bondFaildRebond' and method 'onClick'");
        target.bondFaildRebond = Utils.castView(view, R.id.bond_faild_reBond, "field 'bondFaildRebond'", Button.class);
        view7f090096 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.bindBpdeviceSuccessLayout = Utils.findRequiredViewAsType(source, R.id.bpbonding_bondsucceedlayout, "field 'bindBpdeviceSuccessLayout'", LinearLayout.class);
        target.bonding = Utils.findRequiredViewAsType(source, R.id.bonding, "field 'bonding'", ImageView.class);
        target.bonding_succeed = Utils.findRequiredViewAsType(source, R.id.bonding_succeed, "field 'bonding_succeed'", ImageView.class);
        target.bonding_bondsucceed = Utils.findRequiredViewAsType(source, R.id.bonding_bondsucceed, "field 'bonding_bondsucceed'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bind_bpdevice_done, "field 'bindBpdeviceDone' and method 'onClick'");
        target.bindBpdeviceDone = Utils.castView(view, R.id.bind_bpdevice_done, "field 'bindBpdeviceDone'", Button.class);
        view7f090078 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BindNibpDeviceFragment target = this.target;
        // A second call finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first marks the binding as spent before the fields are released.
        this.target = null;

        // Nulls every view field the constructor assigned, so the fragment no longer holds the old
        // view tree.
        target.lineaTitle = null;
        target.binNibpTitle = null;
        target.bindNibpback = null;
        target.bp2BondDeviceLayout = null;
        target.scanDeviceToBond = null;
        target.editbp = null;
        target.scanningLayout = null;
        target.bpScanningTips = null;
        target.notBindBpdeviceNow = null;
        target.deviceFoundedLayout = null;
        target.okBond = null;
        target.restartScan = null;
        target.deviceBondFiald = null;
        target.bond_faild_reason_title = null;
        target.bond_faild_reason = null;
        target.bondFaildRebond = null;
        target.bindBpdeviceSuccessLayout = null;
        target.bonding = null;
        target.bonding_succeed = null;
        target.bonding_bondsucceed = null;
        target.bindBpdeviceDone = null;

        // The kept views can still reach the fragment through their listeners, so each listener is
        // removed before its reference is dropped.
        view7f090075.setOnClickListener(null);
        view7f090075 = null;
        view7f0902b5.setOnClickListener(null);
        view7f0902b5 = null;
        view7f090128.setOnClickListener(null);
        view7f090128 = null;
        view7f090239.setOnClickListener(null);
        view7f090239 = null;
        view7f090242.setOnClickListener(null);
        view7f090242 = null;
        view7f09029e.setOnClickListener(null);
        view7f09029e = null;
        view7f090096.setOnClickListener(null);
        view7f090096 = null;
        view7f090078.setOnClickListener(null);
        view7f090078 = null;
    }
}
