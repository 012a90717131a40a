/*
 * Binds AskDoctorActivity's title, back image and right-hand text views and routes the two
 * clickable ones to its onClick. The two-argument constructor looks up each required view in the
 * source view, casts it, stores it in the target field and attaches a debouncing click listener;
 * the one-argument form uses the activity's decor view as source. unbind clears the target fields
 * and listeners and can succeed only once per binding.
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

public class AskDoctorActivity_ViewBinding implements Unbinder {
  private AskDoctorActivity target;

  /**
   * Kept so unbind can remove listeners after the target's own fields are nulled.
   */
  private View imgLeftView;

  private View tvRightView;

  @UiThread
  public AskDoctorActivity_ViewBinding(AskDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskDoctorActivity_ViewBinding(final AskDoctorActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife throws when the id is absent, using the description string in its message.
    view = Utils.findRequiredView(source, R.id.imgLeft, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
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
    AskDoctorActivity target = this.target;
    // target is cleared before the views, so a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvTitle = null;
    target.tvRight = null;

    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
