/*
 * Table row with an icon, a content text view and a description. Its value is the shown text,
 * unless that text still equals the birthday placeholder.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.shanlin.library.sltableview.SLTableViewCell;

public class BasicInfoTextContentCell extends SLTableViewCell {
    private ImageView imgLeft;
    private TextView ed_content;
    private TextView tvDesc;

    public BasicInfoTextContentCell(View itemView) {
        super(itemView);
        imgLeft = (ImageView) itemView.findViewById(R.id.imgLeft);
        ed_content = (TextView) itemView.findViewById(R.id.ed_content);
        tvDesc=(TextView)itemView.findViewById(R.id.tvDesc);
    }

    public ImageView getImgLeft() {
        return imgLeft;
    }



    public TextView getEd_content() {
        return ed_content;
    }



    public TextView getTvDesc() {
        return tvDesc;
    }

    @Override
    public Object value() {
        // The placeholder comes from the string_birthday resource. When the view shows exactly
        // that text the value is an empty string; otherwise it is the shown text.
        String birthFormat = ed_content.getResources().getString(R.string.string_birthday);
        if (ed_content.getText().equals(birthFormat)) {
            return "";
        }
        return ed_content.getText().toString();
    }
}
