/*
 * Table row pairing a left label, one text field and a right-hand label. Done on the keyboard
 * clears the field's focus, and value() returns the trimmed text.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.shanlin.library.sltableview.SLTableViewCell;

public class BasicInfoContentReCell extends SLTableViewCell {
    private TextView tvLeftDesc;
    private EditText edContent;
    private TextView tvRight;

    public BasicInfoContentReCell(View itemView) {
        super(itemView);
        tvLeftDesc = (TextView) itemView.findViewById(R.id.tvLeftDesc);
        edContent = (EditText) itemView.findViewById(R.id.edContent);
        tvRight = (TextView) itemView.findViewById(R.id.tvRight);

        // Returning true for Done consumes the event after clearing focus. Returning false for any
        // other action lets the system handle it as usual.
        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    edContent.clearFocus();
                    return true;
                }
                return false;
            }
        });

    }

    public TextView getTvLeftDesc() {
        return tvLeftDesc;
    }


    public EditText getEdContent() {
        return edContent;
    }


    public TextView getTvRight() {
        return tvRight;
    }


    @Override
    public Object value() {
        // The text is trimmed, so input of only spaces yields an empty string.
        return edContent.getText().toString().trim();
    }
}
