/*
 * Holds the three text views of one table row, found once by id when the cell is built, so callers
 * set text through the getters without searching the row again.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.shanlin.library.sltableview.SLTableViewCell;

/**
 * Hint row asking for a 3-minute detection: title, description and a button to start it.
 */
public class Hint2Detect3minCell extends SLTableViewCell {
    private TextView title;
    private TextView content;
    private TextView buttonText;

    /**
     * The three ids must exist in the row layout passed in; if one is absent, findViewById returns
     * null and the matching getter then returns null.
     */
    public Hint2Detect3minCell(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.hint_title);
        content = (TextView) itemView.findViewById(R.id.hint_content);
        buttonText = (TextView) itemView.findViewById(R.id.hint_button);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getContent() {
        return content;
    }

    public TextView getButtonText() {
        return buttonText;
    }
}
