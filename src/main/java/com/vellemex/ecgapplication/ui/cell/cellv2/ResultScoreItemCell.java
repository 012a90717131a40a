/*
 * Caches three text views of a score row (the item name, its value and its result), found by id
 * once at construction; callers fill them through the getters, and the setters only change which
 * view the cell points to.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.shanlin.library.sltableview.SLTableViewCell;

public class ResultScoreItemCell extends SLTableViewCell {

    public ResultScoreItemCell(View itemView) {
        super(itemView);
        resultItemName= (TextView) itemView.findViewById(R.id.result_item_name);
        resultItemValue= (TextView) itemView.findViewById(R.id.result_item_value);
        // result_result is a separate id from result_item_value, so the value and the result text
        // can be set independently.
        resultResult= (TextView) itemView.findViewById(R.id.result_result);
    }

    private TextView resultItemName;
    private TextView resultItemValue;
    private TextView resultResult;

    public TextView getResultItemName() {
        return resultItemName;
    }

    public void setResultItemName(TextView resultItemName) {
        this.resultItemName = resultItemName;
    }

    public TextView getResultItemValue() {
        return resultItemValue;
    }

    public void setResultItemValue(TextView resultItemValue) {
        this.resultItemValue = resultItemValue;
    }

    public TextView getResultResult() {
        return resultResult;
    }

    public void setResultResult(TextView resultResult) {
        this.resultResult = resultResult;
    }
}
