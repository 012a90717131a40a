/*
 * Keeps the views of a report progress row: a SpringProgressView, three labels for left, center
 * and right, and a cursor image. All are located by id in the constructor and returned through
 * getters with no setters, so the references stay fixed for the cell's lifetime.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.vellemex.viewlibrary.view.SpringProgressView;
import com.shanlin.library.sltableview.SLTableViewCell;

public class ReportProgressCell extends SLTableViewCell {

    public ReportProgressCell(View itemView) {
        super(itemView);
        // The casts assume each id maps to the stated widget type in the inflated layout; a
        // mismatch throws ClassCastException when the cell is created rather than later during
        // binding.
        report_progressView= (SpringProgressView) itemView.findViewById(R.id.report_progressView);
        progressLeft_desc= (TextView) itemView.findViewById(R.id.progressLeft_desc);
        progressCenter_desc= (TextView) itemView.findViewById(R.id.progressCenter_desc);
        progressRight_desc= (TextView) itemView.findViewById(R.id.progressRight_desc);
        cusorImg= (ImageView) itemView.findViewById(R.id.cusorImg);
    }

    private ImageView cusorImg;

    public ImageView getCusorImg() {
        return cusorImg;
    }

    private TextView progressLeft_desc;

    private TextView progressCenter_desc;

    private TextView progressRight_desc;

    private SpringProgressView report_progressView;

    public SpringProgressView getReport_progressView() {
        return report_progressView;
    }

    public TextView getProgressLeft_desc() {
        return progressLeft_desc;
    }

    public TextView getProgressCenter_desc() {
        return progressCenter_desc;
    }

    public TextView getProgressRight_desc() {
        return progressRight_desc;
    }
}
