// Stand-in for com.artifex.mupdfdemo.MuPDFCore (MuPDF viewer with a native library; not served on
// Maven Central), written from the project's caller (ShowPDFActivity). It renders with Android's
// android.graphics.pdf.PdfRenderer, or with Apache PDFBox where that is missing (the JVM host).
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;

/**
 * An open PDF document: its page count and pages drawn into bitmaps.
 */
public class MuPDFCore {

    private static final String TAG = "MuPDFCore";

    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private PDDocument document;
    private final int pageCount;

    /**
     * Opens the PDF at path; throws when the file is missing or cannot be read as a PDF.
     */
    public MuPDFCore(Context context, String path) throws Exception {
        File file = new File(path);
        if (!file.isFile()) {
            throw new Exception("no such file: " + path);
        }
        int count;
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            count = renderer.getPageCount();
        } catch (Throwable t) {
            Log.i(TAG, "PdfRenderer not usable, trying PDFBox: " + t);
            onDestroy();
            try {
                document = PDDocument.load(file);
                count = document.getNumberOfPages();
            } catch (Throwable t2) {
                onDestroy();
                throw new Exception("cannot open PDF " + path, t2);
            }
        }
        pageCount = count;
    }

    public int countPages() {
        return pageCount;
    }

    /**
     * Page index drawn on white at width pixels wide, keeping the page's aspect; null once
     * destroyed or when the page cannot be drawn.
     */
    public synchronized Bitmap drawPage(int index, int width) {
        if (index < 0 || index >= pageCount || width <= 0) {
            return null;
        }
        if (renderer != null) {
            try (PdfRenderer.Page page = renderer.openPage(index)) {
                int height = Math.max(1, Math.round(width * (float) page.getHeight() / Math.max(1, page.getWidth())));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                return bitmap;
            }
        }
        if (document != null) {
            try {
                PDRectangle box = document.getPage(index).getCropBox();
                float scale = width / Math.max(1f, box.getWidth());
                BufferedImage image = new PDFRenderer(document).renderImage(index, scale);
                int w = image.getWidth();
                int h = image.getHeight();
                int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
                return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
            } catch (Throwable t) {
                Log.i(TAG, "drawPage " + index + ": " + t);
            }
        }
        return null;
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
        if (document != null) {
            try {
                document.close();
            } catch (Exception ignored) {
            }
            document = null;
        }
    }
}
