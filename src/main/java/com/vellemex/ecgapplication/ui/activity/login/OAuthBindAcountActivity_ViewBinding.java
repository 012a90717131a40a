/*
 * Connects the activity's layout to its fields and handlers. Each view is looked up by id in the
 * given root, cast where the field has a specific type, and given a listener that forwards to the
 * activity's onTouch or onClick. Every view that got a listener is kept, so unbind can detach it
 * and drop all references, after which a second unbind throws.
 */
package com.vellemex.ecgapplication.ui.activity.login;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellemex.ecgapplication.R;

public class OAuthBindAcountActivity_ViewBinding implements Unbinder {
  private OAuthBindAcountActivity target;

  private View view7f09012c;

  private View view7f090129;

  private View view7f090333;

  private View view7f0901f2;

  private View view7f0900ac;

  @UiThread
  public OAuthBindAcountActivity_ViewBinding(OAuthBindAcountActivity target) {
    // With no root given, views are looked up from the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public OAuthBindAcountActivity_ViewBinding(final OAuthBindAcountActivity target, View source) {
    this.target = target;

    // findRequiredView throws with the quoted description if the id is missing from the layout, so
    // a renamed id fails at bind time rather than on first use.
    target.linePhone = Utils.findRequiredView(source, R.id.linePhone, "field 'linePhone'");
    target.lineCode = Utils.findRequiredView(source, R.id.lineCode, "field 'lineCode'");
    View view;
    view = Utils.findRequiredView(source, R.id.edittext_phone, "field 'edittext_phone' and method 'onTouch'");
    target.edittext_phone = Utils.castView(view, R.id.edittext_phone, "field 'edittext_phone'", EditText.class);
    view7f09012c = view;
    // The MotionEvent is not passed on; the activity decides by view alone, and its false result
    // lets the touch continue to the EditText.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_code, "field 'edit_code' and method 'onTouch'");
    target.edit_code = Utils.castView(view, R.id.edit_code, "field 'edit_code'", EditText.class);
    view7f090129 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_obtain, "field 'textViewObtain' and method 'onClick'");
    target.textViewObtain = Utils.castView(view, R.id.textview_obtain, "field 'textViewObtain'", TextView.class);
    view7f090333 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before onClick runs, in addition to the
    // activity's own DoubleClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back and bind views have no field and are kept only so unbind can remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.llBack, "method 'onClick'");
    view7f0901f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBindPhone, "method 'onClick'");
    view7f0900ac = view;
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
    OAuthBindAcountActivity target = this.target;
    // target being null means unbind already ran, so a second call fails here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linePhone = null;
    target.lineCode = null;
    target.edittext_phone = null;
    target.edit_code = null;
    target.textViewObtain = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listener classes.
    view7f09012c.setOnTouchListener(null);
    view7f09012c = null;
    view7f090129.setOnTouchListener(null);
    view7f090129 = null;
    view7f090333.setOnClickListener(null);
    view7f090333 = null;
    view7f0901f2.setOnClickListener(null);
    view7f0901f2 = null;
    view7f0900ac.setOnClickListener(null);
    view7f0900ac = null;
  }
}
