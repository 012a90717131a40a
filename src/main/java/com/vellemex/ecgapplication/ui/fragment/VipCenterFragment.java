/*
 * Loads one server page in an embedded WebView with JavaScript enabled, keeps link navigation
 * inside the view, and lets the back arrow step through the page history.
 */
package com.vellemex.ecgapplication.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.http.http3.IkEcgHttpConfig;
import com.vellemex.ecgapplication.ui.fragment.base.BaseCompatFragment;

/**
 * Web page of the app's server (/vip_center under the base url); the back arrow steps back in the page
 * history.
 */
public class VipCenterFragment extends BaseCompatFragment {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.arrowBack)
    LinearLayout arrowBack;

    @Override
    protected boolean isEnabledMVP() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_vip_center;
    }

    @Override
    protected void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient, links the page follows load inside this WebView instead of
        // being handed to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // The address is baseUrl_config with /vip_center appended as is; a trailing slash on the
        // base would produce a double slash.
        webView.loadUrl(IkEcgHttpConfig.baseUrl_config + "/vip_center");
    }

    @OnClick({R.id.arrowBack})
    public void onClick(View view) {
        // On the first page of the history, the arrow does nothing; it does not close the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }
}
