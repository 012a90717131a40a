/*
 * Table row with a title and a content view held as a plain TextView. It reports the displayed
 * content text, trimmed, whether or not the view is editable.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.shanlin.library.sltableview.SLTableViewCell;

public class BasicInfoProposalCell extends SLTableViewCell {
    private TextView tvTitle;
    private TextView edContent;

    public BasicInfoProposalCell(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tvLeft);
        edContent = (TextView) itemView.findViewById(R.id.edContent);
    }


    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    public TextView getEdContent() {
        return edContent;
    }

    /**
     * The parameter is typed EditText while the field and getter use TextView. value() reads
     * whichever view is stored afterwards.
     */
    public void setEdContent(EditText edContent) {
        this.edContent = edContent;
    }

    @Override
    public Object value() {
        return edContent.getText().toString().trim();
    }
}
