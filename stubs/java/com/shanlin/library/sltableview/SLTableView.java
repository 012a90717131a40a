// Stand-in for SLTableView (com.shanlin.library.sltableview, not served by any registry): a
// sectioned table on androidx RecyclerView. Each section is [header] rows... [footer]; rows get
// their view type and cell from the data source, headers and footers come from the delegate.
// Written from the project's callers (BaseCellFragment and the fragments built on it).
package com.shanlin.library.sltableview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SLTableView extends RecyclerView {
    /** View types of headers and footers; the data source's row types are other values. */
    static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;

    private static final int KIND_HEADER = 0;
    private static final int KIND_ROW = 1;
    private static final int KIND_FOOTER = 2;

    private SLTableViewDataSource dataSource;
    private SLTableViewDelegate delegate;
    private SLTableViewLayoutManagerExpand layoutManagerExpand;
    private final TableAdapter adapter = new TableAdapter();
    private final List<int[]> items = new ArrayList<>();
    /** Cells bound since the last data change. */
    private final Set<SLTableViewCell> boundCells = new LinkedHashSet<>();
    /** keyValues of cells recycled since the last data change, by their index path. */
    private final Map<SLIndexPath, HashMap<String, Object>> recycledValues = new HashMap<>();

    public SLTableView(@NonNull Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                dataChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                dataChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                dataChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                dataChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                dataChanged();
            }
        });
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull State state) {
                int position = parent.getChildAdapterPosition(view);
                if (layoutManagerExpand == null || position == NO_POSITION) {
                    return;
                }
                SLIndexPath indexPath = indexPathForPosition(position);
                if (indexPath != null) {
                    layoutManagerExpand.getItemOffsets(outRect, indexPath);
                }
            }
        });
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getTableViewAdapter() {
        return adapter;
    }

    /**
     * The values of every keyed row, merged from the cells' keyValues(): shown cells are read as
     * they are, rows scrolled away give the values their cell had when it was recycled, and rows
     * never shown are bound into a cell of their own to be read.
     */
    public HashMap<String, Object> keyValues() {
        HashMap<String, Object> values = new HashMap<>();
        if (dataSource == null) {
            return values;
        }
        rebuild();
        Map<SLIndexPath, SLTableViewCell> shown = new HashMap<>();
        for (SLTableViewCell cell : boundCells) {
            shown.put(cell.getIndexPath(), cell);
        }
        for (int[] item : new ArrayList<>(items)) {
            if (item[0] != KIND_ROW) {
                continue;
            }
            SLIndexPath indexPath = new SLIndexPath(item[1], item[2]);
            SLTableViewCell cell = shown.get(indexPath);
            if (cell != null) {
                values.putAll(cell.keyValues());
            } else if (recycledValues.containsKey(indexPath)) {
                values.putAll(recycledValues.get(indexPath));
            } else {
                int type = dataSource.typeOfIndexPath(this, indexPath);
                SLTableViewCell scratch = dataSource.cellForType(this, this, type);
                if (scratch != null) {
                    scratch.setIndexPath(indexPath);
                    dataSource.onBindCell(this, scratch, indexPath, type, EditTextAdaptation.CELL_STATE_NORMAL);
                    values.putAll(scratch.keyValues());
                }
            }
        }
        return values;
    }

    public void scrollToRowAtIndexPath(SLIndexPath indexPath) {
        int position = positionForIndexPath(indexPath);
        if (position < 0) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            scrollToPosition(position);
        }
    }

    /** Adapter position of a row, or -1. */
    public int positionForIndexPath(SLIndexPath indexPath) {
        rebuild();
        for (int i = 0; i < items.size(); i++) {
            int[] item = items.get(i);
            if (item[0] == KIND_ROW && item[1] == indexPath.getSection() && item[2] == indexPath.getRow()) {
                return i;
            }
        }
        return -1;
    }

    /** The row at an adapter position, or null for a header, a footer or no position. */
    public SLIndexPath indexPathForPosition(int position) {
        if (position < 0 || position >= items.size() || items.get(position)[0] != KIND_ROW) {
            return null;
        }
        int[] item = items.get(position);
        return new SLIndexPath(item[1], item[2]);
    }

    private void dataChanged() {
        boundCells.clear();
        recycledValues.clear();
    }

    private void rebuild() {
        items.clear();
        if (dataSource == null) {
            return;
        }
        int sections = dataSource.numberOfSections(this);
        for (int section = 0; section < sections; section++) {
            if (delegate != null && !delegate.hiddenHeaderInSection(this, section)) {
                items.add(new int[]{KIND_HEADER, section, -1});
            }
            int rows = dataSource.numberOfRowsInSection(this, section);
            for (int row = 0; row < rows; row++) {
                items.add(new int[]{KIND_ROW, section, row});
            }
            if (delegate != null && !delegate.hiddenFooterInSection(this, section)) {
                items.add(new int[]{KIND_FOOTER, section, -1});
            }
        }
    }

    private void installLayoutManager(LayoutManager layoutManager) {
        if (layoutManager == null) {
            layoutManager = new GridLayoutManager(getContext(), 1);
        }
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return spanSizeAt(position, grid.getSpanCount());
                }
            });
        }
        setLayoutManager(layoutManager);
    }

    /** Headers and footers take the whole width; a row takes its span, kept within 1..spanCount. */
    int spanSizeAt(int position, int spanCount) {
        if (position < 0 || position >= items.size()) {
            return 1;
        }
        int[] item = items.get(position);
        if (item[0] != KIND_ROW) {
            return spanCount;
        }
        if (layoutManagerExpand == null) {
            return 1;
        }
        int span = layoutManagerExpand.gridSpanSizeOfIndexPath(new SLIndexPath(item[1], item[2]));
        return Math.max(1, Math.min(span, spanCount));
    }

    private static class SectionViewHolder extends ViewHolder {
        final FrameLayout container;

        SectionViewHolder(FrameLayout container) {
            super(container);
            this.container = container;
        }
    }

    private class TableAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            rebuild();
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            int[] item = items.get(position);
            if (item[0] == KIND_HEADER) {
                return TYPE_HEADER;
            }
            if (item[0] == KIND_FOOTER) {
                return TYPE_FOOTER;
            }
            return dataSource.typeOfIndexPath(SLTableView.this, new SLIndexPath(item[1], item[2]));
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                FrameLayout container = new FrameLayout(parent.getContext());
                container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new SectionViewHolder(container);
            }
            SLTableViewCell cell = dataSource.cellForType(SLTableView.this, parent, viewType);
            if (cell == null) {
                // A type the data source has no cell for shows as an empty row.
                View empty = new View(parent.getContext());
                empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                cell = new EmptyCell(empty);
            }
            return cell;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int[] item = items.get(position);
            int section = item[1];
            if (holder instanceof SectionViewHolder) {
                FrameLayout container = ((SectionViewHolder) holder).container;
                container.removeAllViews();
                boolean header = item[0] == KIND_HEADER;
                View view = header ? delegate.viewForHeaderInSection(SLTableView.this, section)
                        : delegate.viewForFooterInSection(SLTableView.this, section);
                if (view == null) {
                    String title = header ? delegate.titleForHeaderInSection(SLTableView.this, section)
                            : delegate.titleForFooterInSection(SLTableView.this, section);
                    if (title != null) {
                        TextView textView = new TextView(getContext());
                        textView.setText(title);
                        view = textView;
                    }
                }
                if (view != null) {
                    ViewParent parent = view.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(view);
                    }
                    container.addView(view);
                }
                View bound = view != null ? view : container;
                if (header) {
                    delegate.onBindHeaderInSection(SLTableView.this, bound, section);
                } else {
                    delegate.onBindFooterInSection(SLTableView.this, bound, section);
                }
                return;
            }
            SLTableViewCell cell = (SLTableViewCell) holder;
            SLIndexPath indexPath = new SLIndexPath(section, item[2]);
            cell.setIndexPath(indexPath);
            boundCells.add(cell);
            if (!(cell instanceof EmptyCell)) {
                dataSource.onBindCell(SLTableView.this, cell, indexPath, holder.getItemViewType(),
                        EditTextAdaptation.CELL_STATE_NORMAL);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (holder instanceof SLTableViewCell && boundCells.remove(holder)) {
                SLTableViewCell cell = (SLTableViewCell) holder;
                recycledValues.put(cell.getIndexPath(), cell.keyValues());
            }
        }
    }

    private static class EmptyCell extends SLTableViewCell {
        EmptyCell(View itemView) {
            super(itemView);
        }
    }

    public static class Builder {
        private final Context context;
        private SLTableViewDataSource dataSource;
        private SLTableViewDelegate delegate;
        private SLTableViewLayoutManagerExpand layoutManagerExpand;
        private Integer bgColor;
        private LayoutManager layoutManager;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTableViewDataSource(SLTableViewDataSource dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        public Builder setTableViewDataSourcePlus(SLTableViewDelegate delegate) {
            this.delegate = delegate;
            return this;
        }

        public Builder setTableViewLayoutManagerExpand(SLTableViewLayoutManagerExpand layoutManagerExpand) {
            this.layoutManagerExpand = layoutManagerExpand;
            return this;
        }

        /** Headers scroll with their rows; none sticks. */
        public Builder showStickyHeader(boolean show) {
            return this;
        }

        public Builder setBgColor(int color) {
            this.bgColor = color;
            return this;
        }

        public Builder setLayoutManager(LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        public SLTableView build() {
            SLTableView tableView = new SLTableView(context);
            tableView.dataSource = dataSource;
            tableView.delegate = delegate;
            tableView.layoutManagerExpand = layoutManagerExpand;
            if (bgColor != null) {
                tableView.setBackgroundColor(bgColor);
            }
            tableView.installLayoutManager(layoutManager);
            tableView.setAdapter(tableView.adapter);
            return tableView;
        }
    }
}
