/*
 * Table row wrapping one GridView bound from the view_grid_cell id for callers to configure.
 * setGridView swaps only the stored reference, not the view shown in the row.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;
import android.widget.GridView;

import com.vellemex.ecgapplication.R;
import com.shanlin.library.sltableview.SLTableViewCell;

public class GridContentCell extends SLTableViewCell {
   private GridView gridView;
    public GridContentCell(View itemView) {
        super(itemView);
        gridView = (GridView) itemView.findViewById(R.id.view_grid_cell);
    }

    public GridView getGridView() {
        return gridView;
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }
}
