/*
 * Table row holding one button bound from the report_btn id. A getter exposes it so callers can
 * set its label and click handling; the row reports no value of its own.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;
import android.widget.Button;

import com.vellemex.ecgapplication.R;
import com.shanlin.library.sltableview.SLTableViewCell;

public class ReportBtnCell extends SLTableViewCell {
    private Button report_btn;
    public ReportBtnCell(View itemView) {
        super(itemView);
        report_btn=(Button)itemView.findViewById(R.id.report_btn);
    }

    public Button getReport_btn() {
        return report_btn;
    }
}
