/*
 * Binds the WebView and the back layout of a VipCenterFragment to its fields and sends back-layout
 * clicks to its onClick handler; unbind releases both fields and the listener. The constructor is
 * marked to run on the UI thread, and unbind may be called only once.
 */
package com.vellemex.ecgapplication.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellemex.ecgapplication.R;

public class VipCenterFragment_ViewBinding implements Unbinder {
  private VipCenterFragment target;

  private View view7f090053;

  @UiThread
  public VipCenterFragment_ViewBinding(final VipCenterFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    // The back layout is the only clickable view, so it alone is also kept in this object's field
    // for use in unbind.
    view = Utils.findRequiredView(source, R.id.arrowBack, "field 'arrowBack' and method 'onClick'");
    target.arrowBack = Utils.castView(view, R.id.arrowBack, "field 'arrowBack'", LinearLayout.class);
    view7f090053 = view;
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
    VipCenterFragment target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.arrowBack = null;

    view7f090053.setOnClickListener(null);
    view7f090053 = null;
  }
}
