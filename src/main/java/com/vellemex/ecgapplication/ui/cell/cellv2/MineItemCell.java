/*
 * Table row for an item with left and right images, a content text, a right-hand text and the
 * item's linear layout. All of them are bound once in the constructor and handed out through
 * getters. The row overrides neither value() nor keyValues(), so callers set content and listeners
 * directly on these views.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.shanlin.library.sltableview.SLTableViewCell;

public class MineItemCell extends SLTableViewCell {
    private ImageView img_left;
    private TextView tv_content;
    private ImageView img_right;
    private TextView tvRight;
    private LinearLayout mineItem;

    public MineItemCell(View itemView) {
        super(itemView);
        img_left = (ImageView) itemView.findViewById(R.id.img_left);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        img_right = (ImageView) itemView.findViewById(R.id.img_right);
        mineItem = (LinearLayout) itemView.findViewById(R.id.mineItem);
        tvRight=(TextView)itemView.findViewById(R.id.tvRight);
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public LinearLayout getMineItem() {
        return mineItem;
    }

    public TextView getTv_content() {
        return tv_content;
    }

    public ImageView getImg_right() {
        return img_right;
    }

    public ImageView getImg_left() {
        return img_left;
    }
}
