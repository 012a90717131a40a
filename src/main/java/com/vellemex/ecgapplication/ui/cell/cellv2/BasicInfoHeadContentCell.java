/*
 * Table row with an icon, an editable field and a description label, reporting the field's text
 * unchanged as its value. It installs no editor-action listener, so Done on the keyboard gets the
 * platform's default handling.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.shanlin.library.sltableview.SLTableViewCell;

public class BasicInfoHeadContentCell extends SLTableViewCell {
    private ImageView imgLeft;
    private EditText ed_content;
    private TextView tvDesc;

    public BasicInfoHeadContentCell(View itemView) {
        super(itemView);
        imgLeft = (ImageView) itemView.findViewById(R.id.imgLeft);
        ed_content = (EditText) itemView.findViewById(R.id.ed_content);
        tvDesc=(TextView)itemView.findViewById(R.id.tvDesc);
    }

    public ImageView getImgLeft() {
        return imgLeft;
    }

    public EditText getEd_content() {
        return ed_content;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    @Override
    public Object value() {
        // The text is untrimmed, and an empty field gives an empty string.
        return ed_content.getText().toString();
    }
}
