/*
 * RecyclerView adapter that lists profile entries by name, marks the first row with an extra "this
 * account" string, and changes its row behaviour according to a mode string set by setType. In
 * mode "5000" rows other than the first can be swiped, a row tap is passed to the item listener,
 * and a delete tap posts message 200 with the row position to the activity's UI handler. In modes
 * "6000" and "7000" a selection image is shown from a parallel Boolean list given by setFlags. A
 * tap in those modes makes that row the only selected one and redraws the list. In those two modes
 * setFlags must have been called with one entry per row before binding, because each bind reads
 * flags.get(position).
 */
package com.vellemex.ecgapplication.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.daimajia.swipe.SwipeLayout;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.bean.SsinfoEntity;
import com.vellemex.ecgapplication.ui.activity.base.BaseActivity;

import java.util.List;

public class SSprofileManagerAdapter extends RecyclerViewBaseAdapter<SsProfileBean, SSprofileManagerAdapter.HealthHolder> {
    private BaseActivity mContext;
    /**
     * Selection state, one entry per adapter position. The reference passed to setFlags is kept,
     * so notifyFlagChanges writes into the caller's own list.
     */
    private List<Boolean> flags;
    /**
     * Binding mode. A value other than "5000", "6000" or "7000" leaves a row with only its name
     * set and no click handlers attached.
     */
    private String type = "5000";

    public SSprofileManagerAdapter(@Nullable List<SsProfileBean> list, @Nullable OnItemClickListener<HealthHolder> listener, BaseActivity context) {
        super(list, listener, context);
        this.mContext = context;
    }

    public void setFlags(List<Boolean> flags) {
        // A null list is ignored, so the previous list stays, or null if none was ever set.
        if (flags == null) {
            return;
        }
        this.flags = flags;
    }

    @Override
    public HealthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HealthHolder(parent, R.layout.health_record_item);
    }

    @Override
    public void onBindViewHolder(final HealthHolder holder, final int position) {
        // The name is filled before the mode switch, so it is set the same way in every mode.
        holder.setData(dataList.get(position), position);
        switch (type) {
            case "5000":
                // 我的检测报告
                holder.swipeLayout.setEnabled(true);
                // Row 0 cannot be swiped open, which keeps the current account out of the delete
                // path; the delete click handler below also checks for row 0.
                holder.swipeLayout.setSwipeEnabled(position == 0 ? false : true);
                holder.imgSelect.setVisibility(View.GONE);
                holder.LineaHealthRecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳入健康档案详情
                        if (listener != null) {
                            // The position passed here is the one captured when the row was bound,
                            // not looked up again at tap time.
                            listener.onItemClick(holder, position);
                        }
                    }
                });

                holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Row 0 is never deleted. Other rows send message 200 with the boxed
                        // position to the hosting activity's UI handler, which does the deletion.
                        if (position == 0) return;
                        // 删除
                        mContext.getUIHandler().send(200, new Integer(position));
                    }
                });

                break;
            case "6000":
                holder.swipeLayout.setEnabled(false);
                holder.imgSelect.setVisibility(View.VISIBLE);
                holder.LineaHealthRecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyFlagChanges(position);
                    }
                });
                // Throws if flags was never set or is shorter than the data list, and a null entry
                // fails on unboxing.
                holder.imgSelect.setSelected(flags.get(position));
                break;

            // Same handling as "6000": the selection image is shown and a tap selects the row.
            case "7000":
                // 切换档案
                holder.swipeLayout.setEnabled(false);
                holder.imgSelect.setVisibility(View.VISIBLE);
                holder.LineaHealthRecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyFlagChanges(position);
                    }
                });
                holder.imgSelect.setSelected(flags.get(position));
                break;
        }
    }

    /**
     * Only stores the mode and does not refresh. Rows pick up the new mode the next time they are
     * bound.
     */
    public void setType(String type) {
        this.type = type;
    }

    // 获取当前选中位置
    public int getSelectPosition() {
        // Returns the index of the first true entry, for example 1 for [false, true, false].
        // Returns -1 when flags is null or nothing is selected.
        if (flags != null) {
            for (int index = 0; index < flags.size(); index++) {
                if (flags.get(index)) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Single selection: with 4 rows and position 2 the list becomes [false, false, true, false],
     * and a position outside the list clears every entry. The full refresh rebinds every row so
     * each selection image matches. flags must be set before this is called.
     */
    public void notifyFlagChanges(int position) {
        for (int index = 0; index < flags.size(); index++) {
            if (position == index) {
                flags.set(position, true);
            } else {
                flags.set(index, false);
            }
        }
        notifyDataSetChanged();
    }

    // viewholder
    public class HealthHolder extends RecyclerViewBaseHolder<SsProfileBean> {
        private TextView tvTestName;


        private ImageView imgSelect;
        private SwipeLayout swipeLayout;
        private LinearLayout LineaHealthRecord;
        private LinearLayout deleteLayout;

        public HealthHolder(ViewGroup parent, @LayoutRes int layoutRes) {
            super(parent, layoutRes);
            tvTestName = (TextView) itemView.findViewById(R.id.tvTestName);
            imgSelect = (ImageView) itemView.findViewById(R.id.imgSelect);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipeLayout);
            LineaHealthRecord = (LinearLayout) itemView.findViewById(R.id.LineaHealthRecord);
            deleteLayout = (LinearLayout) itemView.findViewById(R.id.deleteLayout);
        }

        @Override
        public void setData(SsProfileBean object, int position) {
            String tempName = "";
            if (object != null) {
                SsinfoEntity ssinfo = object.getSsinfo();
                if (ssinfo != null && !TextUtils.isEmpty(ssinfo.getSsname())) {
                    tempName = ssinfo.getSsname();
                }
            }

            if (position == 0) {
                tempName += mContext.getString(R.string.string_this_account);
            }

            tvTestName.setText(tempName);
        }
    }
}
