// Stand-in for SLTableView's layout hooks (com.shanlin.library.sltableview, not served by any
// registry). Written from the project's callers (BaseCellFragment).
package com.shanlin.library.sltableview;

import android.graphics.Rect;

public interface SLTableViewLayoutManagerExpand {
    /** Span of the row in a GridLayoutManager; the table clamps it to 1..spanCount. */
    int gridSpanSizeOfIndexPath(SLIndexPath indexPath);

    void getItemOffsets(Rect outRect, SLIndexPath indexPath);
}
