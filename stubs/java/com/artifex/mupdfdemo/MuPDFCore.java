// Stand-in for com.artifex.mupdfdemo.MuPDFCore (MuPDF viewer with a native library; not served on
// Maven Central), written from the project's caller (ShowPDFActivity). It renders with Android's
// android.graphics.pdf.PdfRenderer.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;

/**
 * An open PDF document: its page count and pages drawn into bitmaps.
 */
public class MuPDFCore {

    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private final int pageCount;

    /**
     * Opens the PDF at path; throws when the file is missing or cannot be read as a PDF (also when
     * no PDF renderer is available on this platform).
     */
    public MuPDFCore(Context context, String path) throws Exception {
        File file = new File(path);
        if (!file.isFile()) {
            throw new Exception("no such file: " + path);
        }
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            pageCount = renderer.getPageCount();
        } catch (Throwable t) {
            onDestroy();
            throw new Exception("cannot open PDF " + path, t);
        }
    }

    public int countPages() {
        return pageCount;
    }

    /**
     * Page index drawn on white at width pixels wide, keeping the page's aspect; null once
     * destroyed.
     */
    public synchronized Bitmap drawPage(int index, int width) {
        if (renderer == null || index < 0 || index >= pageCount || width <= 0) {
            return null;
        }
        try (PdfRenderer.Page page = renderer.openPage(index)) {
            int height = Math.max(1, Math.round(width * (float) page.getHeight() / Math.max(1, page.getWidth())));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        }
    }

    public synchronized void onDestroy() {
        if (renderer != null) {
            try {
                renderer.close();
            } catch (Throwable ignored) {
            }
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (Exception ignored) {
            }
            descriptor = null;
        }
    }
}
