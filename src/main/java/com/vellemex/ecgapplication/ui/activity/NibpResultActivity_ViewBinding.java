/*
 * Fills NibpResultActivity's five result text views and two clickable views from a view hierarchy
 * (by default the window's decor view). Clicks on the save button and on the criterion text are
 * sent to the activity's onClick. unbind clears the fields and listeners and throws if it runs a
 * second time.
 */
package com.vellemex.ecgapplication.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellemex.ecgapplication.R;

public class NibpResultActivity_ViewBinding implements Unbinder {
    private NibpResultActivity target;

    /**
     * view7f0902b0 keeps the saveNipbData view and view7f0900a3 keeps the bp_criterion view, so
     * that unbind can remove their listeners.
     */
    private View view7f0902b0;
    private View view7f0900a3;

    @UiThread
    public NibpResultActivity_ViewBinding(NibpResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NibpResultActivity_ViewBinding(final NibpResultActivity target, View source) {
        this.target = target;

        View view;
        target.detectHeartRate = Utils.findRequiredViewAsType(source, R.id.detect_heart_rate, "field 'detectHeartRate'", TextView.class);
        target.detectHighVol = Utils.findRequiredViewAsType(source, R.id.detect_high_vol, "field 'detectHighVol'", TextView.class);
        target.detectLowVol = Utils.findRequiredViewAsType(source, R.id.detect_low_vol, "field 'detectLowVol'", TextView.class);
        target.detectDateTime = Utils.findRequiredViewAsType(source, R.id.detect_date_time, "field 'detectDateTime'", TextView.class);
        target.detectConclusion = Utils.findRequiredViewAsType(source, R.id.detect_conclusion, "field 'detectConclusion'", TextView.class);
        // One lookup serves both the field and the click listener; castView then fails if the view
        // is not a Button.
        view = Utils.findRequiredView(source, R.id.saveNipbData, "field 'saveNipbData' and method 'onClick'");
        target.saveNipbData = Utils.castView(view, R.id.saveNipbData, "field 'saveNipbData'", Button.class);
        view7f0902b0 = view;
        // The debouncing listener drops repeat clicks that arrive before the main thread
        // re-enables clicks, so a double tap on save does not store the result twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bp_criterion, "field 'bpCriterion' and method 'onClick'");
        target.bpCriterion = Utils.castView(view, R.id.bp_criterion, "field 'bpCriterion'", TextView.class);
        view7f0900a3 = view;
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
        NibpResultActivity target = this.target;
        // A null target means unbind already ran, and failing here keeps a second call from
        // touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detectHeartRate = null;
        target.detectHighVol = null;
        target.detectLowVol = null;
        target.detectDateTime = null;
        target.detectConclusion = null;
        target.saveNipbData = null;
        target.bpCriterion = null;

        // Detaching the listeners removes their references to the activity.
        view7f0902b0.setOnClickListener(null);
        view7f0902b0 = null;
        view7f0900a3.setOnClickListener(null);
        view7f0900a3 = null;
    }
}
