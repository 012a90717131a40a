/*
 * Wires MainAskDoctorFragment's view fields and click handling to a root view, then undoes both in
 * unbind. The constructor looks up each required id in source, assigns the fragment's fields, and
 * installs a debouncing listener that forwards to target.onClick on the four clickable views. It
 * keeps its own references to those four views so unbind can detach their listeners after the
 * fragment's fields are nulled. unbind works once; a second call throws.
 */
package com.vellemex.ecgapplication.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellemex.ecgapplication.R;

public class MainAskDoctorFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private MainAskDoctorFragment target;

    /**
     * Kept apart from the target's fields, because unbind nulls those before it removes the
     * listeners.
     */
    private View tvLeftView;
    private View tvRightView;
    private View historyrightClickView;
    private View ask_doctorView;

    @UiThread
    public MainAskDoctorFragment_ViewBinding(final MainAskDoctorFragment target, View source) {
        this.target = target;

        // Throws with the quoted description if the id is missing or the view has another type.
        target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'tvHistory'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'viewPager'", ViewPager.class);
        target.imgMoveBg = Utils.findRequiredViewAsType(source, R.id.imgMoveBg, "field 'imgMoveBg'", ImageView.class);

        View tvLeft = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onClick'");
        target.tvLeft = Utils.castView(tvLeft, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        tvLeftView = tvLeft;
        // DebouncingOnClickListener drops repeated clicks that arrive before the main looper
        // re-enables clicking.
        tvLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View tvRight = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(tvRight, R.id.tvRight, "field 'tvRight'", TextView.class);
        tvRightView = tvRight;
        tvRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tvPerson = Utils.findRequiredViewAsType(source, R.id.historytvPerson, "field 'tvPerson'", TextView.class);

        View historyrightClick = Utils.findRequiredView(source, R.id.historyrightClick, "field 'historyrightClick' and method 'onClick'");
        // No cast is needed because the field is a plain View.
        target.historyrightClick = historyrightClick;
        historyrightClickView = historyrightClick;
        historyrightClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View ask_doctor = Utils.findRequiredView(source, R.id.ask_doctor, "field 'ask_doctor' and method 'onClick'");
        target.ask_doctor = ask_doctor;
        ask_doctorView = ask_doctor;
        ask_doctor.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.lineaTitle = Utils.findRequiredViewAsType(source, R.id.lineaTitle, "field 'lineaTitle'", RelativeLayout.class);
        // backWindow is bound as a field only, with no click listener.
        target.backWindow = Utils.findRequiredView(source, R.id.backWindow, "field 'backWindow'");
    }

    @CallSuper
    @Override
    public void unbind() {
        MainAskDoctorFragment target = this.target;
        // Fails on a second call instead of touching views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHistory = null;
        target.viewPager = null;
        target.imgMoveBg = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.tvPerson = null;
        target.historyrightClick = null;
        target.ask_doctor = null;
        target.lineaTitle = null;
        target.backWindow = null;

        // The listeners are removed through this object's own references, because the target's
        // fields are already null.
        this.tvLeftView.setOnClickListener(null);
        this.tvLeftView = null;
        this.tvRightView.setOnClickListener(null);
        this.tvRightView = null;
        this.historyrightClickView.setOnClickListener(null);
        this.historyrightClickView = null;
        this.ask_doctorView.setOnClickListener(null);
        this.ask_doctorView = null;
    }
}
