/*
 * Connects ForgetPasswordActivity to its layout. It looks up each required view under the source,
 * which is the window's decor view by default, assigns the matching fields, and attaches listeners
 * that forward to the activity. The three input fields send touches to onTouch, and the back,
 * obtain, show-password and submit views send clicks to onClick through DebouncingOnClickListener.
 * Each view that gets a listener is also kept in a private field so unbind can detach it.
 */
package com.vellemex.ecgapplication.ui.activity.login;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellemex.ecgapplication.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Views holding listeners, kept only so unbind can remove those listeners.
   */
  private View phoneTouchView;
  private View codeTouchView;
  private View pswdTouchView;
  private View showPswdClickView;
  private View obtainClickView;
  private View backClickView;
  private View bindPhoneClickView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Binds against the whole window content, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    target.linePhone = Utils.findRequiredView(source, R.id.linePhone, "field 'linePhone'");
    target.lineCode = Utils.findRequiredView(source, R.id.lineCode, "field 'lineCode'");
    target.linePasw = Utils.findRequiredView(source, R.id.linePasw, "field 'linePasw'");
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method that needed the view.
    view = Utils.findRequiredView(source, R.id.edittext_phone, "field 'edittext_phone' and method 'onTouch'");
    target.edittext_phone = Utils.castView(view, R.id.edittext_phone, "field 'edittext_phone'", EditText.class);
    phoneTouchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The MotionEvent is dropped: onTouch decides from the view id alone, and its false return
        // leaves normal touch handling in place.
        return target.onTouch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_code, "field 'edit_code' and method 'onTouch'");
    target.edit_code = Utils.castView(view, R.id.edit_code, "field 'edit_code'", EditText.class);
    codeTouchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edittext_pswd, "field 'edittext_pswd' and method 'onTouch'");
    target.edittext_pswd = Utils.castView(view, R.id.edittext_pswd, "field 'edittext_pswd'", EditText.class);
    pswdTouchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_show_pswd, "field 'imageview_show_pswd' and method 'onClick'");
    target.imageview_show_pswd = Utils.castView(view, R.id.imageview_show_pswd, "field 'imageview_show_pswd'", ImageView.class);
    showPswdClickView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks before they reach
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_obtain, "field 'textViewObtain' and method 'onClick'");
    target.textViewObtain = Utils.castView(view, R.id.textview_obtain, "field 'textViewObtain'", TextView.class);
    obtainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llBack and btnBindPhone have no fields in the activity, so only their listener views are
    // kept.
    view = Utils.findRequiredView(source, R.id.llBack, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBindPhone, "method 'onClick'");
    bindPhoneClickView = view;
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
    ForgetPasswordActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners are removed; each kept view is non-null here, because
    // the constructor required all of them.
    target.linePhone = null;
    target.lineCode = null;
    target.linePasw = null;
    target.edittext_phone = null;
    target.edit_code = null;
    target.edittext_pswd = null;
    target.imageview_show_pswd = null;
    target.textViewObtain = null;

    phoneTouchView.setOnTouchListener(null);
    phoneTouchView = null;
    codeTouchView.setOnTouchListener(null);
    codeTouchView = null;
    pswdTouchView.setOnTouchListener(null);
    pswdTouchView = null;
    showPswdClickView.setOnClickListener(null);
    showPswdClickView = null;
    obtainClickView.setOnClickListener(null);
    obtainClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    bindPhoneClickView.setOnClickListener(null);
    bindPhoneClickView = null;
  }
}
