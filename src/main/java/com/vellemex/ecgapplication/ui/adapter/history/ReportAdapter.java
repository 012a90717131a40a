/*
 * Shows a map of report labels to values as rows, each with the label, an optional value line and
 * an optional normal-range line. The constructor keeps a reference to the caller's map.
 * dataChanged copies its entries into the entrys list in the map's iteration order and refreshes
 * the view, and binding reads only from that list. Normal ranges come from a separate list matched
 * to rows by position.
 */
package com.vellemex.ecgapplication.ui.adapter.history;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReportAdapter extends RecyclerView.Adapter {

    private BaseActivity mContext;
    /**
     * Held by reference, so the caller's later changes are seen; getItemCount reads this map's
     * size while binding reads entrys, so dataChanged must run after each change before the list
     * binds again.
     */
    private Map<String, String> values;
    /**
     * Optional; while null, no row shows a range line.
     */
    private List<String> nomalRanges;
    private List<Map.Entry<String, String>> entrys = new ArrayList<>();

    public ReportAdapter(BaseActivity activity, Map<String, String> values) {
        this.mContext = activity;
        this.values = values;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.report_item_layout, parent, false);
        TestHolder holder = new TestHolder(view);
        return holder;
    }

    public void setNomalRange(List<String> ranges) {
        this.nomalRanges = ranges;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TestHolder myHolder = (TestHolder) holder;
        myHolder.description.setText(entrys.get(position).getKey());

        // The value "profiles" marks a row that shows only its label: the value line is hidden
        // instead of showing that text.
        if (entrys.get(position).getValue() != null && entrys.get(position).getValue().equals("profiles")) {
            myHolder.LineaDesc.setVisibility(View.GONE);
        } else {
            myHolder.LineaDesc.setVisibility(View.VISIBLE);

            myHolder.result.setText(entrys.get(position).getValue());
        }
        if (nomalRanges == null) {
            myHolder.LineaRange.setVisibility(View.GONE);
        } else {
            // The ranges list must have at least as many items as there are entries. An empty
            // range hides the range line.
            if (!TextUtils.isEmpty(nomalRanges.get(position))) {
                myHolder.LineaRange.setVisibility(View.VISIBLE);
                myHolder.nomalRange.setText(nomalRanges.get(position));
            } else {
                myHolder.LineaRange.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the row list from the current map contents in the map's iteration order, then asks
     * the RecyclerView to rebind every row.
     */
    public void dataChanged() {
        entrys.clear();
        Iterator<Map.Entry<String, String>> iter = values.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            entrys.add(entry);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null map gives an empty list.
        return values == null ? 0 : values.size();
    }


    /**
     * Holds one row's label, value and range views, looked up once when the holder is created.
     */
    private static class TestHolder extends RecyclerView.ViewHolder {

        private TextView description, result, nomalRange;

        private LinearLayout LineaName, LineaDesc, LineaRange;

        public TestHolder(View itemView) {
            super(itemView);

            description = (TextView) itemView.findViewById(R.id.description);
            result = (TextView) itemView.findViewById(R.id.result);
            LineaName = itemView.findViewById(R.id.LineaName);
            LineaDesc = itemView.findViewById(R.id.LineaDesc);
            nomalRange = itemView.findViewById(R.id.nomalRange);
            LineaRange = itemView.findViewById(R.id.LineaRange);
        }

    }
}
