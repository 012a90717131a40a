/*
 * Connects the fragment's annotated fields to views found by id in the inflated layout. The four
 * tab and button views forward clicks through debouncing listeners to the fragment's onClick.
 * Butter Knife's required-view lookups throw when an id is missing or has the wrong type, naming
 * the field in the message. unbind nulls every bound field and detaches the listeners.
 */
package com.vellemex.ecgapplication.ui.fragment;

import android.view.View;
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
import com.vellemex.viewlibrary.view.NoScrollViewPager;

public class MainReportFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private MainReportFragment target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View tvLeftView;
    private View tvRightView;
    private View rightClickView;
    private View askDoctorView;

    @UiThread
    public MainReportFragment_ViewBinding(final MainReportFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'viewPager'", NoScrollViewPager.class);
        target.imgMoveBg = Utils.findRequiredViewAsType(source, R.id.imgMoveBg, "field 'imgMoveBg'", ImageView.class);
        // Reused for each view that needs both a field and a click listener.
        View view;

        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onClick'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.historyrightClick, "field 'rightClick' and method 'onClick'");
        target.rightClick = Utils.castView(view, R.id.historyrightClick, "field 'rightClick'", LinearLayout.class);
        rightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ask_doctor, "field 'ask_doctor' and method 'onClick'");
        // Bound as a plain View, so no type cast is needed.
        target.ask_doctor = view;
        askDoctorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tvPerson = Utils.findRequiredViewAsType(source, R.id.historytvPerson, "field 'tvPerson'", TextView.class);
        target.lineaTitle = Utils.findRequiredViewAsType(source, R.id.lineaTitle, "field 'lineaTitle'", RelativeLayout.class);
        target.backWindow = Utils.findRequiredView(source, R.id.backWindow, "field 'backWindow'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind call throws, because target is already null.
        MainReportFragment t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        t.viewPager = null;
        t.imgMoveBg = null;
        t.tvLeft = null;
        t.tvRight = null;
        t.rightClick = null;
        t.ask_doctor = null;
        t.tvPerson = null;
        t.lineaTitle = null;
        t.backWindow = null;

        // Listeners are removed so the views no longer point back to the fragment.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        rightClickView.setOnClickListener(null);
        rightClickView = null;
        askDoctorView.setOnClickListener(null);
        askDoctorView = null;
    }

}
