/*
 * Connects LayaHistoryFragment to its inflated layout. The constructor looks up each required
 * view, casts it into the fragment's field and, for the back arrow and the three title tabs,
 * attaches a listener that forwards to the fragment's onClick. Those four clickable views are also
 * kept here, so unbind() can detach their listeners after nulling the fragment's fields. unbind()
 * must follow the constructor, and a second call throws because target has already been cleared.
 */
package com.vellemex.ecgapplication.ui.fragment.laya;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellemex.ecgapplication.R;

/**
 * Hand-written in the shape of the generated bindings: binds LayaHistoryFragment's views from its inflated root
 * and routes its clicks; unbind() reverses every binding and may run only once.
 */
public class LayaHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared on the first unbind(); a null here is what marks the
   * bindings as already released.
   */
  private LayaHistoryFragment target;

  /**
   * Held only so unbind() can remove the click listener, since the fragment's own field is nulled
   * first.
   */
  private View view_layaHistoryback;
  private View view_laya_history_vp_title_bg;
  private View view_laya_history_vp_title_ua;
  private View view_laya_history_vp_title_chol;

  @UiThread
  public LayaHistoryFragment_ViewBinding(final LayaHistoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method from the description string
    // if the layout lacks this id, so a renamed id fails at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.layaHistoryback, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.layaHistoryback, "field 'back'", ImageView.class);
    view_layaHistoryback = view;
    // All four clickable views share target.onClick, which receives the clicked view; the
    // debouncing listener filters rapid repeat clicks before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.laya_history_vp_title_bg, "field 'laya_history_vp_title_bg' and method 'onClick'");
    target.laya_history_vp_title_bg = Utils.castView(view, R.id.laya_history_vp_title_bg, "field 'laya_history_vp_title_bg'", TextView.class);
    view_laya_history_vp_title_bg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.laya_history_vp_title_ua, "field 'laya_history_vp_title_ua' and method 'onClick'");
    target.laya_history_vp_title_ua = Utils.castView(view, R.id.laya_history_vp_title_ua, "field 'laya_history_vp_title_ua'", TextView.class);
    view_laya_history_vp_title_ua = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.laya_history_vp_title_chol, "field 'laya_history_vp_title_chol' and method 'onClick'");
    target.laya_history_vp_title_chol = Utils.castView(view, R.id.laya_history_vp_title_chol, "field 'laya_history_vp_title_chol'", TextView.class);
    view_laya_history_vp_title_chol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager and the moving background image take no clicks, so they are bound by type and not
    // kept in a view field.
    target.laya_history_vp = Utils.findRequiredViewAsType(source, R.id.laya_history_vp, "field 'laya_history_vp'", ViewPager.class);
    target.imgMoveBg = Utils.findRequiredViewAsType(source, R.id.imgMoveBg, "field 'imgMoveBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LayaHistoryFragment target = this.target;
    // A second call throws here instead of failing later on the nulled target and view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so the object counts as released even if a later step throws.
    this.target = null;

    target.back = null;
    target.laya_history_vp_title_bg = null;
    target.laya_history_vp_title_ua = null;
    target.laya_history_vp_title_chol = null;
    target.laya_history_vp = null;
    target.imgMoveBg = null;

    // Listeners are removed from the views themselves because each one captures the fragment
    // through target and could keep it reachable from the view tree.
    view_layaHistoryback.setOnClickListener(null);
    view_layaHistoryback = null;
    view_laya_history_vp_title_bg.setOnClickListener(null);
    view_laya_history_vp_title_bg = null;
    view_laya_history_vp_title_ua.setOnClickListener(null);
    view_laya_history_vp_title_ua = null;
    view_laya_history_vp_title_chol.setOnClickListener(null);
    view_laya_history_vp_title_chol = null;
  }
}
