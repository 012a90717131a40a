/*
 * Binds the views of LayaHistoryActivity's layout into the activity's fields and attaches click
 * handling, then undoes it all in unbind. The one-argument constructor uses the window's decor
 * view as the lookup root and delegates to the two-argument constructor, which does the work. Four
 * views (the back image and three title text views) get debounced click listeners that forward the
 * clicked view to the activity's single onClick. The ViewPager and imgMoveBg are only assigned.
 * Each binding object can be unbound once; after that the activity's view fields are null.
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

public class LayaHistoryActivity_ViewBinding implements Unbinder {
  private LayaHistoryActivity target;

  /**
   * These View references are kept apart from the activity's fields so unbind can still detach the
   * listeners after it has nulled the target's fields.
   */
  private View layaHistorybackView;

  private View layaHistoryVpTitleBgView;

  private View layaHistoryVpTitleUaView;

  private View layaHistoryVpTitleCholView;

  @UiThread
  public LayaHistoryActivity_ViewBinding(LayaHistoryActivity target) {
    // The decor view is the root of the whole window, so every id below is searched across the
    // activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LayaHistoryActivity_ViewBinding(final LayaHistoryActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception ButterKnife throws when the id is not
    // found, so a missing view fails here rather than later.
    view = Utils.findRequiredView(source, R.id.layaHistoryback, "field 'layaHistoryback' and method 'onClick'");
    target.layaHistoryback = Utils.castView(view, R.id.layaHistoryback, "field 'layaHistoryback'", ImageView.class);
    layaHistorybackView = view;
    // The listener captures target and passes the clicked view, so one onClick serves all four
    // views and must tell them apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener is set here, so no separate View field is kept for the pager or for imgMoveBg.
    target.laya_history_vp = Utils.findRequiredViewAsType(source, R.id.laya_history_vp, "field 'laya_history_vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.laya_history_vp_title_bg, "field 'laya_history_vp_title_bg' and method 'onClick'");
    target.laya_history_vp_title_bg = Utils.castView(view, R.id.laya_history_vp_title_bg, "field 'laya_history_vp_title_bg'", TextView.class);
    layaHistoryVpTitleBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.laya_history_vp_title_ua, "field 'laya_history_vp_title_ua' and method 'onClick'");
    target.laya_history_vp_title_ua = Utils.castView(view, R.id.laya_history_vp_title_ua, "field 'laya_history_vp_title_ua'", TextView.class);
    layaHistoryVpTitleUaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.laya_history_vp_title_chol, "field 'laya_history_vp_title_chol' and method 'onClick'");
    target.laya_history_vp_title_chol = Utils.castView(view, R.id.laya_history_vp_title_chol, "field 'laya_history_vp_title_chol'", TextView.class);
    layaHistoryVpTitleCholView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgMoveBg = Utils.findRequiredViewAsType(source, R.id.imgMoveBg, "field 'imgMoveBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LayaHistoryActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layaHistoryback = null;
    target.laya_history_vp = null;
    target.laya_history_vp_title_bg = null;
    target.laya_history_vp_title_ua = null;
    target.laya_history_vp_title_chol = null;
    target.imgMoveBg = null;

    // Removing the listeners drops the anonymous listener objects, each of which holds a reference
    // to the activity.
    layaHistorybackView.setOnClickListener(null);
    layaHistorybackView = null;
    layaHistoryVpTitleBgView.setOnClickListener(null);
    layaHistoryVpTitleBgView = null;
    layaHistoryVpTitleUaView.setOnClickListener(null);
    layaHistoryVpTitleUaView = null;
    layaHistoryVpTitleCholView.setOnClickListener(null);
    layaHistoryVpTitleCholView = null;
  }
}
