/*
 * Wraps one SectionView from the view library, found by the id setionView when the cell is created
 * and handed out by getSetionView for binding.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;

import com.vellemex.ecgapplication.R;
import com.vellemex.viewlibrary.view.SectionView;
import com.shanlin.library.sltableview.SLTableViewCell;

public class SectionViewCell extends SLTableViewCell {

    public SectionViewCell(View itemView) {
        super(itemView);
        setionView= (SectionView) itemView.findViewById(R.id.setionView);
    }

    public SectionView getSetionView() {
        return setionView;
    }

    private SectionView setionView;
}
