// Stand-in for com.artifex.mupdfdemo.MuPDFReaderView (MuPDF viewer; not served on Maven Central),
// written from the project's caller (ShowPDFActivity).
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Color;
import android.widget.ListView;

/**
 * The document's pages one under another, scrolled vertically (its adapter: MuPDFPageAdapter).
 */
public class MuPDFReaderView extends ListView {

    public MuPDFReaderView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
        setDividerHeight(8);
    }
}
