/*
 * Binds ShopFragment's web view and back-arrow layout from the given view, routes back-arrow
 * clicks to the fragment's onClick, and undoes all of this in unbind.
 */
package com.vellemex.ecgapplication.ui.fragment.shop;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellemex.ecgapplication.R;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  /**
   * Holds the back-arrow view so unbind can remove its click listener.
   */
  private View view7f090053;

  @UiThread
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.arrowBack, "field 'arrowBack' and method 'onClick'");
    target.arrowBack = Utils.castView(view, R.id.arrowBack, "field 'arrowBack'", LinearLayout.class);
    view7f090053 = view;
    // The debouncing listener filters repeated rapid clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.arrowBack = null;

    // Removing the listener stops its reference to the fragment from outliving the binding.
    view7f090053.setOnClickListener(null);
    view7f090053 = null;
  }
}
