/*
 * Connects the layout's views to BindNibpDeviceActivity fields and to its onClick method, in the
 * form ButterKnife bindings take. The constructor looks up each required view in the source tree
 * and casts it into the matching field. For the eight clickable views it also installs a
 * DebouncingOnClickListener that forwards to target.onClick, and it keeps each of those views so
 * the listener can be removed later. unbind reverses all of this by nulling every field and
 * listener, and a binding can be unbound only once.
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

public class BindNibpDeviceActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private BindNibpDeviceActivity target;

    /**
     * Clickable views are kept only so unbind can detach their listeners; display-only views are
     * not stored here.
     */
    private View backClickView;
    private View scanDeviceToBondClickView;
    private View editBpClickView;
    private View notBindBpdeviceNowClickView;
    private View okBondClickView;
    private View restartScanClickView;
    private View bondFaildRebondClickView;
    private View bindBpdeviceDoneClickView;

    /**
     * Searches from the window's decor view, so the activity's layout must already be set when
     * this runs.
     */
    @UiThread
    public BindNibpDeviceActivity_ViewBinding(BindNibpDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * If any id is missing from source, ButterKnife's lookup throws an exception naming the field
     * from the description string, so the layout and the field list must stay in step.
     */
    @UiThread
    public BindNibpDeviceActivity_ViewBinding(final BindNibpDeviceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView plus castView is used where the view also gets a click listener;
        // findRequiredViewAsType is used for views that only display.
        view = Utils.findRequiredView(source, R.id.bindNibpback, "field 'backView' and method 'onClick'");
        target.backView = Utils.castView(view, R.id.bindNibpback, "field 'backView'", ImageView.class);
        backClickView = view;
        // The debouncing listener ignores rapid repeat taps before forwarding to onClick, where
        // the view id selects the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleView = Utils.findRequiredViewAsType(source, R.id.binNibpTitle, "field 'titleView'", TextView.class);
        target.bp2BondDeviceLayout = Utils.findRequiredViewAsType(source, R.id.bp2BondDeviceLayout, "field 'bp2BondDeviceLayout'", LinearLayout.class);
        // The scan button shares the scan-start branch of onClick with restartScan and
        // bond_faild_reBond.
        view = Utils.findRequiredView(source, R.id.scanDeviceToBond, "field 'scanDeviceToBond' and method 'onClick'");
        target.scanDeviceToBond = Utils.castView(view, R.id.scanDeviceToBond, "field 'scanDeviceToBond'", Button.class);
        scanDeviceToBondClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_bp, "field 'editbp' and method 'onClick'");
        target.editbp = Utils.castView(view, R.id.edit_bp, "field 'editbp'", LinearLayout.class);
        editBpClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.scanningLayout = Utils.findRequiredViewAsType(source, R.id.bpscanning, "field 'scanningLayout'", LinearLayout.class);
        target.bpScanningTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'bpScanningTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.not_bind_bpdevice_now, "field 'notBindBpdeviceNow' and method 'onClick'");
        target.notBindBpdeviceNow = Utils.castView(view, R.id.not_bind_bpdevice_now, "field 'notBindBpdeviceNow'", TextView.class);
        notBindBpdeviceNowClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.deviceFoundedLayout = Utils.findRequiredViewAsType(source, R.id.bpdeviceFoundedlayout, "field 'deviceFoundedLayout'", LinearLayout.class);
        // The confirm button; onClick reads bpDevice at the moment of the click.
        view = Utils.findRequiredView(source, R.id.ok_bond, "field 'okBond' and method 'onClick'");
        target.okBond = Utils.castView(view, R.id.ok_bond, "field 'okBond'", Button.class);
        okBondClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.restartScan, "field 'restartScan' and method 'onClick'");
        target.restartScan = Utils.castView(view, R.id.restartScan, "field 'restartScan'", TextView.class);
        restartScanClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.deviceBondFiald = Utils.findRequiredViewAsType(source, R.id.bpdevice_bond_faild, "field 'deviceBondFiald'", LinearLayout.class);
        target.bond_faild_reason_title = Utils.findRequiredViewAsType(source, R.id.bond_faild_reason_title, "field 'bond_faild_reason_title'", TextView.class);
        target.bond_faild_reason = Utils.findRequiredViewAsType(source, R.id.bond_faild_reason, "field 'bond_faild_reason'", TextView.class);
        // Retry after a failed bind is routed to the same scan-start branch as the scan button.
        view = Utils.findRequiredView(source, R.id.bond_faild_reBond, "field 'bondFaildRebond' and method 'onClick'");
        target.bondFaildRebond = Utils.castView(view, R.id.bond_faild_reBond, "field 'bondFaildRebond'", Button.class);
        bondFaildRebondClickView = view;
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
        bindBpdeviceDoneClickView = view;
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
        // A local copy lets the fields be cleared after this.target is nulled. Clearing it first
        // makes a second call throw instead of touching views it no longer owns.
        BindNibpDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every injected field so the activity drops its references to the bound views.
        target.backView = null;
        target.titleView = null;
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

        // Listeners are detached before the view references are dropped. Each click view was set
        // in the constructor, so none is null unless unbind already ran, and the check above stops
        // that case.
        backClickView.setOnClickListener(null);
        backClickView = null;
        scanDeviceToBondClickView.setOnClickListener(null);
        scanDeviceToBondClickView = null;
        editBpClickView.setOnClickListener(null);
        editBpClickView = null;
        notBindBpdeviceNowClickView.setOnClickListener(null);
        notBindBpdeviceNowClickView = null;
        okBondClickView.setOnClickListener(null);
        okBondClickView = null;
        restartScanClickView.setOnClickListener(null);
        restartScanClickView = null;
        bondFaildRebondClickView.setOnClickListener(null);
        bondFaildRebondClickView = null;
        bindBpdeviceDoneClickView.setOnClickListener(null);
        bindBpdeviceDoneClickView = null;
    }
}
