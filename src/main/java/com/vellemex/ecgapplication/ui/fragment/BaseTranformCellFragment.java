/*
 * Supplies the shared table-cell layout to every cell fragment that extends this base.
 */
package com.vellemex.ecgapplication.ui.fragment;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.cell.BaseCellFragment;

public abstract class BaseTranformCellFragment extends BaseCellFragment {

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_table_cell_view;
    }
}
