/*
 * Shows a list of stored profiles, each row holding only the profile name parsed from that
 * profile's JSON data. onBindViewHolder hands the item to HealthHolder.setData and wires the row's
 * record container to the shared item-click listener with the bound position. It then styles the
 * name by the chosen Gravity. Left alignment adds a 16dp left padding, while Center alignment
 * centers the name and sets its text size to 17.
 */
package com.vellemex.ecgapplication.ui.adapter.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.data.greendb3.SSProfile;
import com.vellemex.ecgapplication.ui.activity.base.BaseActivity;
import com.vellemex.ecgapplication.ui.adapter.OnItemClickListener;
import com.vellemex.ecgapplication.ui.adapter.RecyclerViewBaseAdapter;
import com.vellemex.ecgapplication.ui.adapter.RecyclerViewBaseHolder;
import com.vellemex.ecgapplication.utils.DimenUtils;
import com.vellemex.ecgapplication.utils.GsonUtil;

import java.util.List;

public class PersonInfoAdapter extends RecyclerViewBaseAdapter<SSProfile, PersonInfoAdapter.HealthHolder> {

    public enum Gravity {
        Center, Left
    }

    /**
     * Defaults to Left; setContentGravity affects only rows bound after it, so rows already on
     * screen keep their style until they are bound again.
     */
    public Gravity gravity = Gravity.Left;

    public PersonInfoAdapter(@Nullable List<SSProfile> data, @Nullable OnItemClickListener<HealthHolder> listener, BaseActivity context) {
        super(data, listener, context);
        mContext = context;
    }

    public void setContentGravity(Gravity gravity) {
        this.gravity = gravity;
    }

    @Override
    public HealthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HealthHolder(parent, R.layout.layout_person_info);
    }

    @Override
    public void onBindViewHolder(final HealthHolder holder, final int position) {
        // Binding reads dataList directly, so position must be within the list passed to the
        // constructor.
        holder.setData(dataList.get(position), position);
        holder.LineaHealthRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is captured at bind time, so it is the index this row had when
                    // it was last bound.
                    listener.onItemClick(holder, position);
                }
            }
        });
        if (gravity == Gravity.Left) {
            // The padding is given in dp and converted to pixels for the current screen density.
            holder.tvname.setGravity(android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.LEFT);
            holder.tvname.setPadding(DimenUtils.dip2px(mContext, 16), 0, 0, 0);
        } else if (gravity == Gravity.Center) {
            holder.tvname.setGravity(android.view.Gravity.CENTER);
            holder.tvname.setTextSize(17);
        }
    }

    public class HealthHolder extends RecyclerViewBaseHolder<SSProfile> {
        private TextView tvname;
        private LinearLayout LineaHealthRecord;

        public HealthHolder(ViewGroup parent, @LayoutRes int res) {
            super(parent, res);
            tvname = itemView.findViewById(R.id.tvname);
            LineaHealthRecord = itemView.findViewById(R.id.LineaHealthRecord);
        }

        @Override
        public void setData(SSProfile data, int position) {
            // Each SSProfile keeps its profile as a JSON string, which is parsed into
            // SsProfileBean on every bind before the name is read from its ssinfo.
            String profileData = data.getData();
            SsProfileBean ssProfile = GsonUtil.buildGsonI().fromJson(profileData, SsProfileBean.class);
            tvname.setText(ssProfile.getSsinfo().getSsname());
        }
    }
}
