/*
 * Holds one subtitle text view for a report sub-item row, found by the id report_subtitle when the
 * cell is constructed.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.shanlin.library.sltableview.SLTableViewCell;

public class ReportSubItemCell extends SLTableViewCell {

    private TextView subtitlTv;

    public ReportSubItemCell(View itemView) {
        super(itemView);
        subtitlTv = (TextView) itemView.findViewById(R.id.report_subtitle);
    }

    public TextView getSubtitlTv() {
        return subtitlTv;
    }

    /**
     * Swaps only the cached reference, not the view in the layout.
     */
    public void setSubtitlTv(TextView subtitlTv) {
        this.subtitlTv = subtitlTv;
    }
}
