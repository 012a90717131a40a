/*
 * Table row holding an image and a text view, exposed through getters and setters, with no value
 * of its own.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.shanlin.library.sltableview.SLTableViewCell;

public class ItemContentCell extends SLTableViewCell {
    private ImageView item_img;
    private TextView item_content;

    public ItemContentCell(View itemView) {
        super(itemView);
        item_img = (ImageView) itemView.findViewById(R.id.item_img);
        item_content = (TextView) itemView.findViewById(R.id.item_content);
    }

    public ImageView getItem_img() {
        return item_img;
    }

    /**
     * The setters replace only the stored references; the views bound from the layout stay on
     * screen. Callers should fill the views the getters return.
     */
    public void setItem_img(ImageView item_img) {
        this.item_img = item_img;
    }

    public TextView getItem_content() {
        return item_content;
    }

    public void setItem_content(TextView item_content) {
        this.item_content = item_content;
    }
}
