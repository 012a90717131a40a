// Stand-in for com.artifex.mupdfdemo.MuPDFPageAdapter (MuPDF viewer; not served on Maven Central),
// written from the project's caller (ShowPDFActivity).
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One row per page of the document, each an ImageView of the page drawn at the list's width.
 */
public class MuPDFPageAdapter extends BaseAdapter {

    private final Context context;
    private final MuPDFCore core;
    private final SparseArray<Bitmap> pages = new SparseArray<>();

    public MuPDFPageAdapter(Context context, FilePicker.FilePickerSupport filePickerSupport, MuPDFCore core) {
        this.context = context;
        this.core = core;
    }

    @Override
    public int getCount() {
        return core == null ? 0 : core.countPages();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        view.setAdjustViewBounds(true);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int id = context.getResources().getIdentifier("mupdf_page", "id", context.getPackageName());
        if (id != 0) {
            view.setId(id);
        }
        int width = parent.getWidth() > 0 ? parent.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        Bitmap bitmap = pages.get(position);
        if (bitmap == null || bitmap.getWidth() != width) {
            bitmap = core.drawPage(position, width);
            pages.put(position, bitmap);
        }
        view.setImageBitmap(bitmap);
        view.setContentDescription("page " + (position + 1) + "/" + getCount());
        return view;
    }

    public void onDestroy() {
        pages.clear();
    }
}
