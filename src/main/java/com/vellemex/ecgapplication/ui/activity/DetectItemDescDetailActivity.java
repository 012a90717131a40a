/*
 * Shows a web page describing one detected item. initView reads the item's code, name and value
 * from intent extras and shows a loading indicator. initData packs the three into a JSON string,
 * appends it as the params query of a fixed report address, and loads it in a WebView with
 * JavaScript and DOM storage on. The indicator is cleared when the page finishes or progress
 * reaches 100. initData needs webView and the three fields, so initView must run first.
 */
package com.vellemex.ecgapplication.ui.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;

/**
 * 用于加载人工智能分析web界面
 */
public class DetectItemDescDetailActivity extends BaseCompatActivity{

    private WebView webView;
    private Intent intent;
    String bizitemcode,bizitemname,bizitemvalue;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_detect_item_desc_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        showLoading(getString(R.string.string_loading));
        Intent intent = getIntent();
        bizitemcode = intent.getStringExtra("bizitemcode");
        bizitemname = intent.getStringExtra("bizitemname");
        bizitemvalue = intent.getStringExtra("bizitemvalue");
        setTooBarLeftImage(R.mipmap.arrow_back_white);
        // The title is the item name extra; a missing extra leaves it null.
        setToolBarTitle(bizitemname, R.color.white);
        setToolBarColor(R.color.color_main);
        webView = (WebView) findViewById(R.id.detect_item_desc_detail_webview);
    }

    @Override
    protected void initData() {
        super.initData();
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("bizitemcode",bizitemcode);
        jsonObject.put("bizitemname",bizitemname);
        jsonObject.put("bizitemvalue",bizitemvalue);
        // The keys are the three extra names; an absent extra is stored as null.
        String vp = jsonObject.toJSONString();
        Log.i("jsonObject:::","toJSONString:::"
                + vp);

        webView.getSettings().setJavaScriptEnabled(true);
        // DOM Storage
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override  //使android使用https可以加载http请求
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On API 21 and above, mixed content is allowed for later loads. The request that
                // raised this SSL error is then cancelled rather than continued.
                if (Build.VERSION.SDK_INT >= 21) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                stopLoading();
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hides the indicator at full progress; onPageFinished also hides it, so it can be
                // called twice.
                if (newProgress >= 100) {
                    stopLoading();
                }
            }

        });
        String url = "https://report.example/ai_symp_report?params="
                + vp;
        webView.loadUrl(url);
    }


}
