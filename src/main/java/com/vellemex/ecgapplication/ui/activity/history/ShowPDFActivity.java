/*
 * Displays a PDF file whose path arrives in the "pdffilepath" intent extra, drawing it with MuPDF
 * inside the bound pdfLayout container, and lets the user share that file. initView reads the
 * path, opens a MuPDFCore on it, wraps the core in a MuPDFPageAdapter and attaches a
 * MuPDFReaderView sized to the display, then sets up the toolbar. The share button sends the same
 * path as a file URI through the system chooser. onDestroy releases the layout children, the core
 * and the adapter built in initView.
 */
package com.vellemex.ecgapplication.ui.activity.history;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.artifex.mupdfdemo.FilePicker;
import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.event.IKEventManager;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.utils.LogUtils;

import java.io.File;

public class ShowPDFActivity extends BaseCompatActivity implements FilePicker.FilePickerSupport {

    @BindView(R.id.pdfLayout)
    LinearLayout pdfLayout;


    private MuPDFCore core;
    private String filePath;
    private MuPDFReaderView mDocView;
    private MuPDFPageAdapter muPDFPageAdapter;
    /**
     * Guard for onRightMenuClick; it is set before the share intent is built and cleared once
     * startActivity returns.
     */
    private boolean isShowMenue = false;

    private void initTitle() {
        setTooBarLeftImage(R.mipmap.arrow_back_white);
        setToolBarTitle(R.string.string_heart_report, R.color.white);
        setToolBarColor(R.color.bg_color_green);
        setTooBarRightImage(R.mipmap.share);
    }

    @Override
    protected void onRightMenuClick(View v) {
        // An empty path means initView never opened a document, so there is nothing to share.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (isShowMenue) return;
        isShowMenue = true;
        IKEventManager.getEvent().event("ClickShareBtn");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(
                filePath)));
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getString(R.string.string_share)));
        isShowMenue = false;
    }

    @Override
    protected void onLeftMenuClick(View v) {
        mContext.finish();
        System.gc();
    }

    @Override
    protected void initView() {
        // Without the extra, initView returns before initTitle, so the toolbar keeps whatever the
        // base class set up.
        filePath = getIntent().getStringExtra("pdffilepath");
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // Any exception while opening the document is only printed; the activity stays open with
        // an empty pdfLayout and initTitle still runs.
        try {
            core = new MuPDFCore(ShowPDFActivity.this, filePath);
            mDocView = new MuPDFReaderView(ShowPDFActivity.this);
            muPDFPageAdapter = new MuPDFPageAdapter(ShowPDFActivity.this, ShowPDFActivity.this, core);
            mDocView.setAdapter(muPDFPageAdapter);
            // The reader view gets the full display size in pixels, e.g. 1080 by 1920 on such a
            // screen, as its fixed layout size.
            int w = mContext.getWindowManager().getDefaultDisplay().getWidth();
            int h = mContext.getWindowManager().getDefaultDisplay().getHeight();
            pdfLayout.addView(mDocView, new LinearLayout.LayoutParams(w, h));
        } catch (Exception e) {
            e.printStackTrace();
        }
        initTitle();
    }

    /**
     * Required by FilePicker.FilePickerSupport, which the page adapter receives as this activity;
     * no picking is done here.
     */
    @Override
    public void performPickFor(FilePicker picker) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each resource is null-checked because initView may have returned early or failed
        // partway, leaving later fields unset.
        if (pdfLayout != null) {
            pdfLayout.removeAllViews();
        }
        if (mDocView != null) {
            mDocView.destroyDrawingCache();
        }
        if (core != null) {
            core.onDestroy();
        }
        if (muPDFPageAdapter != null) {
            muPDFPageAdapter.onDestroy();
        }
        core = null;
        mDocView = null;
        System.gc();
        LogUtils.i(TAG, "ShowPDFActivity      onDestroy()");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_pdf;
    }

    @Override
    public void onBackPressed() {
        mContext.finish();
        System.gc();
    }
}
