/*
 * Connects WarningActivity's @BindView fields and @OnClick handler to its layout. The constructor
 * looks up each view by id, stores it on the activity and attaches click listeners that forward to
 * onClick. unbind reverses all of it. The three clickable views are also kept here so their
 * listeners can be removed later; linea_close is kept only for that, since the activity has no
 * field for it.
 */
package com.vellemex.ecgapplication.ui.activity.check;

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
import com.vellemex.viewlibrary.view.AlerBgView;

public class WarningActivity_ViewBinding implements Unbinder {
  private WarningActivity target;

  private View tvTestAgainView;
  private View tvNextView;
  private View lineaCloseView;

  @UiThread
  public WarningActivity_ViewBinding(WarningActivity target) {
    // With only the activity given, lookups start from its window decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarningActivity_ViewBinding(final WarningActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing from the layout or
    // the view has a different class, so a renamed id fails at bind time rather than on first use.
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tvReport, "field 'tvReport'", TextView.class);
    target.reColorState = Utils.findRequiredViewAsType(source, R.id.reColorState, "field 'reColorState'", RelativeLayout.class);
    target.lineWave = Utils.findRequiredViewAsType(source, R.id.lineWave, "field 'lineWave'", LinearLayout.class);
    target.imgState = Utils.findRequiredViewAsType(source, R.id.imgState, "field 'imgState'", ImageView.class);
    target.alerBgView = Utils.findRequiredViewAsType(source, R.id.alerBgView, "field 'alerBgView'", AlerBgView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTestAgain, "field 'tvTestAgain' and method 'onClick'");
    target.tvTestAgain = Utils.castView(view, R.id.tvTestAgain, "field 'tvTestAgain'", TextView.class);
    tvTestAgainView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // finishes the activity or opens the report only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linea_close, "method 'onClick'");
    lineaCloseView = view;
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
    WarningActivity target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field and listener lets the views and the activity be released independently.
    target.tvReport = null;
    target.reColorState = null;
    target.lineWave = null;
    target.imgState = null;
    target.alerBgView = null;
    target.tvTitle = null;
    target.tvTestAgain = null;
    target.tvNext = null;

    tvTestAgainView.setOnClickListener(null);
    tvTestAgainView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    lineaCloseView.setOnClickListener(null);
    lineaCloseView = null;
  }
}
