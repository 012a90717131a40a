// Stand-in for SLTableView's header/footer delegate (com.shanlin.library.sltableview, not served
// by any registry). Written from the project's callers (BaseCellFragment and its subclasses).
package com.shanlin.library.sltableview;

import android.view.View;

public interface SLTableViewDelegate {
    View viewForHeaderInSection(SLTableView tableView, int section);

    void onBindHeaderInSection(SLTableView tableView, View view, int section);

    String titleForHeaderInSection(SLTableView tableView, int section);

    boolean hiddenHeaderInSection(SLTableView tableView, int section);

    View viewForFooterInSection(SLTableView tableView, int section);

    void onBindFooterInSection(SLTableView tableView, View view, int section);

    String titleForFooterInSection(SLTableView tableView, int section);

    boolean hiddenFooterInSection(SLTableView tableView, int section);
}
