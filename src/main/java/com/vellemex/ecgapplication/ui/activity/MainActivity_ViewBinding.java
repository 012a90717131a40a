/*
 * Binds MainActivity's tab host, five tab icons, five tab labels and three more image views
 * (img_noRead, img_msgRead, mine_img_noRead) from a view hierarchy into the activity's fields. It
 * also routes clicks on the five tab containers to MainActivity.onClick, which has to tell the
 * tabs apart by view id. The constructor does every lookup at once on the UI thread, so the layout
 * must already be set. unbind reverses each field assignment and listener, and it may run only
 * once per instance.
 */
package com.vellemex.ecgapplication.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellemex.ecgapplication.R;
import com.vellemex.viewlibrary.view.MyFragmentTabHost;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private MainActivity target;

    /**
     * The five click targets are kept so that unbind can detach their listeners: view7f090316
     * holds tab_one, view7f090318 tab_two, view7f090317 tab_three, view7f090315 tab_four and
     * view7f090313 tab_five.
     */
    private View view7f090316;
    private View view7f090318;
    private View view7f090317;
    private View view7f090315;
    private View view7f090313;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // The tab host is found under the framework id android.R.id.tabhost rather than an app id,
        // so the layout must use that id.
        target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", MyFragmentTabHost.class);
        // Each required lookup throws if the id is absent or the view is not of the requested
        // class. A layout change that drops one of these views therefore stops the activity at
        // bind time instead of leaving a null field.
        target.img_one = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'img_one'", ImageView.class);
        target.img_two = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'img_two'", ImageView.class);
        target.img_three = Utils.findRequiredViewAsType(source, R.id.img_three, "field 'img_three'", ImageView.class);
        target.img_four = Utils.findRequiredViewAsType(source, R.id.img_four, "field 'img_four'", ImageView.class);
        target.img_five = Utils.findRequiredViewAsType(source, R.id.img_five, "field 'img_five'", ImageView.class);
        target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
        target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
        target.tv_three = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tv_three'", TextView.class);
        target.tv_four = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tv_four'", TextView.class);
        target.tv_five = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tv_five'", TextView.class);
        target.img_noRead = Utils.findRequiredViewAsType(source, R.id.img_noRead, "field 'img_noRead'", ImageView.class);
        target.img_msgRead = Utils.findRequiredViewAsType(source, R.id.img_msgRead, "field 'img_msgRead'", ImageView.class);
        target.mine_img_noRead = Utils.findRequiredViewAsType(source, R.id.mine_img_noRead, "field 'mine_img_noRead'", ImageView.class);
        // tab_one is looked up only for its click listener; no activity field holds it.
        view = Utils.findRequiredView(source, R.id.tab_one, "method 'onClick'");
        view7f090316 = view;
        // Debouncing listeners share one enabled flag. After a click on any tab, further clicks
        // are ignored until the main thread turns the flag back on, which keeps a quick double tap
        // from switching tabs twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same wiring for tab_two. All five tabs call the same onClick with the clicked view.
        view = Utils.findRequiredView(source, R.id.tab_two, "method 'onClick'");
        view7f090318 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_three, "method 'onClick'");
        view7f090317 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_four, "method 'onClick'");
        view7f090315 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_five, "method 'onClick'");
        view7f090313 = view;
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
        // Copies the target to a local before clearing the field, so the activity's fields can
        // still be nulled after this.target is reset.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabHost = null;
        target.img_one = null;
        target.img_two = null;
        target.img_three = null;
        target.img_four = null;
        target.img_five = null;
        target.tv_one = null;
        target.tv_two = null;
        target.tv_three = null;
        target.tv_four = null;
        target.tv_five = null;
        target.img_noRead = null;
        target.img_msgRead = null;
        target.mine_img_noRead = null;

        // Removing the listeners drops their references to the activity. The stored views are
        // non-null here because the constructor set all five.
        view7f090316.setOnClickListener(null);
        view7f090316 = null;
        view7f090318.setOnClickListener(null);
        view7f090318 = null;
        view7f090317.setOnClickListener(null);
        view7f090317 = null;
        view7f090315.setOnClickListener(null);
        view7f090315 = null;
        view7f090313.setOnClickListener(null);
        view7f090313 = null;
    }
}
