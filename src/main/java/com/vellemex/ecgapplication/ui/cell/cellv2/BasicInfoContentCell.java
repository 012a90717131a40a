/*
 * Table row with an icon, an editable text field and a description label. The keyboard's Done
 * action drops focus from the field, and value() reports the field's raw text.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.shanlin.library.sltableview.SLTableViewCell;

public class BasicInfoContentCell extends SLTableViewCell {
    private ImageView imgLeft;
    private EditText ed_content;
    private TextView tvDesc;

    public BasicInfoContentCell(View itemView) {
        super(itemView);
        imgLeft = (ImageView) itemView.findViewById(R.id.imgLeft);
        ed_content = (EditText) itemView.findViewById(R.id.ed_content);
        tvDesc=(TextView)itemView.findViewById(R.id.tvDesc);
        // Done only clears focus and returns true, so the event is consumed there. Any other
        // action returns false and falls through to the platform's default handling.
        ed_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ed_content.clearFocus();
                    return true;
                }
                return false;
            }
        });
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
        // The text is returned untrimmed, so leading or trailing spaces stay in the value. An
        // empty field yields an empty string.
        return ed_content.getText().toString();
    }
}
