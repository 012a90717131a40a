/*
 * Wraps a single result text view, looked up by id once in the constructor so the row can be
 * filled through getResult_content without searching the layout again.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.shanlin.library.sltableview.SLTableViewCell;

public class ReportResultCell extends SLTableViewCell {

    public ReportResultCell(View itemView) {
        super(itemView);
        result_content= (TextView) itemView.findViewById(R.id.result_content);
    }

    private TextView result_content;

    public TextView getResult_content() {
        return result_content;
    }
}
