/*
 * RecyclerView adapter that lists profile entries by name and appends a "this account" string to
 * the first row. A mode string from setType picks each row's behaviour. In mode "5000" swiping is
 * turned off for every row, a row tap goes to the item listener, and a delete handler still posts
 * message 200 with the position to the activity's UI handler. In modes "6000" and "7000" a
 * selection image reflects a Boolean list from setFlags, and a row tap makes that row the single
 * selection and redraws. Binding in those two modes reads flags.get(position), so setFlags must
 * first supply one entry per row.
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

public class SelectSSprofileAdapter extends RecyclerViewBaseAdapter<SsProfileBean, SelectSSprofileAdapter.HealthHolder> {
    private BaseActivity mContext;
    /**
     * Per-position selection flags. The caller's list is stored by reference and changed in place
     * by notifyFlagChanges.
     */
    private List<Boolean> flags;
    /**
     * Current mode, "5000" by default. Any unmatched value binds only the name.
     */
    private String type = "5000";

    public SelectSSprofileAdapter(@Nullable List<SsProfileBean> list, @Nullable OnItemClickListener<HealthHolder> listener, BaseActivity context) {
        super(list, listener, context);
        this.mContext = context;
    }

    public void setFlags(List<Boolean> flags) {
        // A null argument keeps whatever list was set before.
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
        // setData runs first, so the name is filled in every mode.
        holder.setData(dataList.get(position), position);
        switch (type) {
            case "5000":
                // 我的检测报告
                holder.swipeLayout.setEnabled(false);
                holder.swipeLayout.setSwipeEnabled(false);
                holder.imgSelect.setVisibility(View.GONE);
                holder.LineaHealthRecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳入健康档案详情
                        if (listener != null) {
                            // The listener gets the holder and the position captured at bind time.
                            listener.onItemClick(holder, position);
                        }
                    }
                });

                holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Row 0 is excluded. Any other position is sent boxed as message 200 to
                        // the hosting activity's UI handler.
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
                // Needs a non-null flags list with a non-null entry at this position, or binding
                // throws.
                holder.imgSelect.setSelected(flags.get(position));
                break;

            // Behaves exactly like "6000": the selection image is visible and a tap selects the
            // row.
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
     * The new mode is used only when rows are next bound, because this method does not trigger a
     * refresh.
     */
    public void setType(String type) {
        this.type = type;
    }

    // 获取当前选中位置
    public int getSelectPosition() {
        // Linear scan for the first true flag. For example [false, false, true] gives 2, and a
        // null list or no selection gives -1.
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
     * Leaves exactly one true entry at position; for example position 0 in a list of 3 gives
     * [true, false, false]. An out-of-range position clears all entries. notifyDataSetChanged then
     * rebinds all rows so every selection image is redrawn.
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
