/*
 * Table row showing a title beside one editable field. value() gives the field's trimmed text.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.shanlin.library.sltableview.SLTableViewCell;

public class BasicInfoKeyValueCell extends SLTableViewCell {
    private TextView tvLeftTitle;
    private EditText edContentRight;

    public BasicInfoKeyValueCell(View itemView) {
        super(itemView);
        // The title binds to the tvLeft id and the field to edContent, so the inflated layout must
        // provide both ids.
        tvLeftTitle = (TextView) itemView.findViewById(R.id.tvLeft);
        edContentRight = (EditText) itemView.findViewById(R.id.edContent);
    }


    public TextView getTvLeftTitle() {
        return tvLeftTitle;
    }

    public void setTvLeftTitle(TextView tvLeftTitle) {
        this.tvLeftTitle = tvLeftTitle;
    }

    public EditText getEdContentRight() {
        return edContentRight;
    }

    /**
     * value() reads whichever EditText is stored here, so replacing it changes what the cell
     * reports. The setter does not place the new view in the layout.
     */
    public void setEdContentRight(EditText edContentRight) {
        this.edContentRight = edContentRight;
    }

    @Override
    public Object value() {
        return edContentRight.getText().toString().trim();
    }


}
