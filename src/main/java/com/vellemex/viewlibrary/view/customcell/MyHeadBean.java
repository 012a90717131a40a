/*
 * Binds an avatar, a name and a joined line of text into the head cell layout. The constructor
 * registers the bean as its own OnCustomCell callback, so the same object returns the layout
 * through getLayoutRes and fills it in onSetDataView. onSetDataView reads the fields stored by the
 * setters and writes them into views looked up from the cell's content view. The avatar falls back
 * to the default_photo resource, and the strings array is joined with two-space separators.
 */
package com.vellemex.viewlibrary.view.customcell;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.vellemex.viewlibrary.view.ViewHolder;
import com.ui.base.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的头
 */
public class MyHeadBean extends CustomCellBaseBean implements CustomCellBaseBean.OnCustomCell {
    private int default_photo;
    private String photo;
    private String name;
    private String[] strings;

    /**
     * Registering itself as the callback means the bean supplies both the layout and the binding,
     * with no separate binder object.
     */
    public MyHeadBean() {
        this.setOnCustomCell(this);
    }

    public int getDefault_photo() {
        return default_photo;
    }

    public void setDefault_photo(int default_photo) {
        this.default_photo = default_photo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getStrings() {
        return strings;
    }

    public void setStrings(String[] strings) {
        this.strings = strings;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_custom_head_cell;
    }

    @Override
    public void onSetDataView(final CustomCell customCell, CustomCellBaseBean bean) {
        View view = customCell.getContentView();
        final CircleImageView circleHead = ViewHolder.get(view, R.id.circleHead);
        TextView tvName = ViewHolder.get(view, R.id.tvName);
        TextView tvContent = ViewHolder.get(view, R.id.tvContent);

        // Clearing any pending Glide load on a reused view stops a stale request from overwriting
        // this avatar. Setting the default image next means a null or empty photo still shows
        // default_photo.
        Glide.clear(circleHead);
        circleHead.setImageResource(default_photo);
        if (!TextUtils.isEmpty(photo)) {
            Glide.with(view.getContext()).load(photo)
                    .placeholder(default_photo)
                    .into(new ViewTarget<CircleImageView, GlideDrawable>(circleHead) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            circleHead.setImageDrawable(resource);
                        }
                    });
        }

        tvName.setText(TextUtils.isEmpty(name) ? "" : name);
        // Joins the non-empty entries, each followed by two spaces, and then drops the last
        // separator. For example, {"A", "", "B"} builds "A  B  " and is trimmed to "A  B". A null
        // or all-empty array gives "".
        StringBuffer stringBuffer = new StringBuffer();
        if (strings != null) {
            for (String s : strings) {
                if (!TextUtils.isEmpty(s)) {
                    stringBuffer.append(s).append("  ");
                }
            }
            // Each appended entry adds at least three characters, so the length is either 0 or at
            // least 3. The check removes the trailing separator only when something was appended.
            if (stringBuffer.length() > 2) {
                stringBuffer.delete(stringBuffer.length() - 2, stringBuffer.length());
            }
        }
        tvContent.setText(TextUtils.isEmpty(stringBuffer.toString()) ? "" : stringBuffer.toString());
    }
}
