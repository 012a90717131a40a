/*
 * Table row wrapping one ListView bound from the view_list_cell id for callers to configure.
 * setListView swaps only the stored reference, not the view shown in the row.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;
import android.widget.ListView;

import com.vellemex.ecgapplication.R;
import com.shanlin.library.sltableview.SLTableViewCell;

public class ListContentCell extends SLTableViewCell {
   private ListView listView;
    public ListContentCell(View itemView) {
        super(itemView);
        listView = (ListView) itemView.findViewById(R.id.view_list_cell);
    }

    public ListView getListView() {
        return listView;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }
}
