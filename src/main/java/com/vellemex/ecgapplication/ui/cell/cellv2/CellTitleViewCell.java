/*
 * Table row that only binds a title text and a title image for callers to fill. It overrides no
 * value method, so it reports whatever the base cell returns.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.shanlin.library.sltableview.SLTableViewCell;

public class CellTitleViewCell extends SLTableViewCell {
    private TextView tvTitle;
    private ImageView imgTitle;

    public CellTitleViewCell(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        imgTitle =(ImageView) itemView.findViewById(R.id.imgTitle);

    }

    public ImageView getImgTitle() {
        return imgTitle;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }
}
