/*
 * Caches the icon, title text and bottom line view of a report heading row, found once by id when
 * the cell is built, and exposes them through getters only.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.shanlin.library.sltableview.SLTableViewCell;

public class ReportHeadCell extends SLTableViewCell {

    public ReportHeadCell(View itemView) {
        super(itemView);
        report_head_cell_img= (ImageView) itemView.findViewById(R.id.report_head_cell_img);
        report_head_cell_tv= (TextView) itemView.findViewById(R.id.report_head_cell_tv);
        // The cast to View accepts any widget type that carries this id.
        bottomLine= (View) itemView.findViewById(R.id.bottomLine);
    }

    private ImageView report_head_cell_img;

    public View getBottomLine() {
        return bottomLine;
    }

    private View bottomLine;
    private TextView report_head_cell_tv;

    public ImageView getReport_head_cell_img() {
        return report_head_cell_img;
    }

    public TextView getReport_head_cell_tv() {
        return report_head_cell_tv;
    }
}
