/*
 * Table row with an icon, a text label and a checkbox, whose value is the checkbox state encoded
 * as a string.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.shanlin.library.sltableview.SLTableViewCell;

public class BasicInfoHealthStatuCell extends SLTableViewCell {
    private ImageView imgLeft;
    private TextView tv_content;
    private CheckBox checkbox;
    public BasicInfoHealthStatuCell(View itemView) {
        super(itemView);
        imgLeft = (ImageView) itemView.findViewById(R.id.imgLeft);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        checkbox=(CheckBox)itemView.findViewById(R.id.checkbox);
    }

    public ImageView getImgLeft() {
        return imgLeft;
    }

    public TextView getTv_content() {
        return tv_content;
    }

    public CheckBox getCheckbox() {
        return checkbox;
    }

    @Override
    public Object value() {
        // The state comes back as the string "1" when checked and "0" otherwise, not as a Boolean
        // like the plain check row. Callers comparing values must use these strings.
        return checkbox.isChecked() ? "1" : "0";
    }
}
