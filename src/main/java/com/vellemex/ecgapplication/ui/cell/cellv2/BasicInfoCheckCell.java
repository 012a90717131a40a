/*
 * Table row that binds a left label, a checkbox and a text field from its item layout. It reports
 * only the checkbox state as its value; the text field is exposed for callers to fill or read but
 * does not feed value().
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.shanlin.library.sltableview.SLTableViewCell;

public class BasicInfoCheckCell extends SLTableViewCell {
    private TextView tvLeft;
    private CheckBox checkBox;
    private EditText edContent;

    public BasicInfoCheckCell(View itemView) {
        super(itemView);
        tvLeft = (TextView) itemView.findViewById(R.id.tvLeft);
        checkBox = (CheckBox) itemView.findViewById(R.id.checkBok);
        edContent= (EditText) itemView.findViewById(R.id.edContent);
    }

    public EditText getEdContent() {
        return edContent;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    @Override
    public Object value() {
        // The value is a boxed Boolean, true when ticked, so the field's text never appears in it.
        return checkBox.isChecked();
    }
}
