/*
 * Binds NewHistoryFragment's view fields to views found by id in the source layout, and routes
 * clicks on the history tab, summary tab and profile button to clickIndicator. Each lookup is
 * required and the typed lookups also check the view's class, so a missing or mismatched view
 * fails at bind time rather than later. unbind reverses every step, clearing the fields and
 * listeners so the views no longer reach the fragment.
 */
package com.vellemex.ecgapplication.ui.fragment.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellemex.ecgapplication.R;

public class NewHistoryFragment_ViewBinding implements Unbinder {
  private NewHistoryFragment target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View tvHistoryClickView;

  private View tvSummaryClickView;

  private View rightClickView;

  @UiThread
  public NewHistoryFragment_ViewBinding(NewHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'viewPager'", ViewPager.class);
    target.imgMoveBg = Utils.findRequiredViewAsType(source, R.id.imgMoveBg, "field 'imgMoveBg'", ImageView.class);
    // A single lookup fills the field and gets the click listener.
    view = Utils.findRequiredView(source, R.id.tvHistory, "field 'tevHistory' and method 'clickIndicator'");
    target.tevHistory = Utils.castView(view, R.id.tvHistory, "field 'tevHistory'", TextView.class);
    tvHistoryClickView = view;
    // The debouncing listener ignores a click that follows another one too closely, so one tap
    // cannot switch pages twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIndicator(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSummary, "field 'tevSummary' and method 'clickIndicator'");
    target.tevSummary = Utils.castView(view, R.id.tvSummary, "field 'tevSummary'", TextView.class);
    tvSummaryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIndicator(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.historyrightClick, "field 'rightClick' and method 'clickIndicator'");
    target.rightClick = Utils.castView(view, R.id.historyrightClick, "field 'rightClick'", LinearLayout.class);
    rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIndicator(p0);
      }
    });
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.historytvPerson, "field 'tvPerson'", TextView.class);
    target.lineaTitle = Utils.findRequiredViewAsType(source, R.id.lineaTitle, "field 'lineaTitle'", LinearLayout.class);
    // backWindow is only looked up and needs no cast, as it is used as a plain View.
    target.backWindow = Utils.findRequiredView(source, R.id.backWindow, "field 'backWindow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHistoryFragment target = this.target;
    // Unbinding twice throws; target is cleared first so that a second call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.imgMoveBg = null;
    target.tevHistory = null;
    target.tevSummary = null;
    target.rightClick = null;
    target.tvPerson = null;
    target.lineaTitle = null;
    target.backWindow = null;

    // Removing listeners stops later clicks from calling into a fragment whose fields are now
    // null.
    tvHistoryClickView.setOnClickListener(null);
    tvHistoryClickView = null;
    tvSummaryClickView.setOnClickListener(null);
    tvSummaryClickView = null;
    rightClickView.setOnClickListener(null);
    rightClickView = null;
  }
}
