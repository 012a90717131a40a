// Stand-in for SLTableView's cell (com.shanlin.library.sltableview, not served by any registry):
// a RecyclerView holder that knows its key and its current index path. Written from the
// project's callers (the cells in ui/cell/cellv2, CustomCell, BaseCellFragment).
package com.shanlin.library.sltableview;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public class SLTableViewCell extends RecyclerView.ViewHolder {
    private String key;
    private SLIndexPath indexPath;

    public SLTableViewCell(@NonNull View itemView) {
        super(itemView);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** The index path this cell is bound to now (set by the table before each bind). */
    public SLIndexPath getIndexPath() {
        return indexPath;
    }

    void setIndexPath(SLIndexPath indexPath) {
        this.indexPath = indexPath;
    }

    /** The form value of the cell; cells that hold input override it. */
    public Object value() {
        return null;
    }

    /** {key: value()} when the cell has a key, else an empty map. */
    public HashMap<String, Object> keyValues() {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(key)) {
            map.put(key, value());
        }
        return map;
    }

    public void bindCellViewClick(View view, SLCellViewClickListener listener) {
        bindCellViewClick(view, listener, null);
    }

    /** A click on view reports the index path the cell shows at the time of the click. */
    public void bindCellViewClick(View view, final SLCellViewClickListener listener, final Object extInfo) {
        if (view == null) {
            return;
        }
        if (listener == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCellViewClick(v, indexPath, extInfo);
            }
        });
    }

    public interface SLCellViewClickListener {
        void onCellViewClick(View view, SLIndexPath indexPath, Object extInfo);
    }
}
