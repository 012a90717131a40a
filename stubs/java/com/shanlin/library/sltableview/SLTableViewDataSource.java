// Stand-in for SLTableView's data source interface (com.shanlin.library.sltableview, not served
// by any registry). Written from the project's callers (BaseCellFragment).
package com.shanlin.library.sltableview;

import android.view.ViewGroup;

public interface SLTableViewDataSource {
    int numberOfSections(SLTableView tableView);

    int numberOfRowsInSection(SLTableView tableView, int section);

    /** The RecyclerView view type of the row. */
    int typeOfIndexPath(SLTableView tableView, SLIndexPath indexPath);

    /** Builds a cell for the view type; may return null for a type it does not know. */
    SLTableViewCell cellForType(SLTableView tableView, ViewGroup parent, int cellType);

    void onBindCell(SLTableView tableView, SLTableViewCell cell, SLIndexPath indexPath, int cellType, int cellState);
}
