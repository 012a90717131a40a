/*
 * Binds a list of strings to rows of layout_person_info, each showing one name in a TextView. A
 * row tap reports its holder and bound position to the listener passed in. The alignment chosen
 * with setContentGravity is applied to the name on each bind.
 */
package com.vellemex.viewlibrary.view.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.ui.base.R;

import java.util.List;

public class PersonAdapter extends RecyclerViewBaseAdapter<String, PersonAdapter.PersonHolder> {

    public Gravity gravity = Gravity.Left;

    /**
     * This enum shadows android.view.Gravity inside the class, which is why the platform constants
     * are written fully qualified.
     */
    public enum Gravity{
        Center,
        Left
    }

    public PersonAdapter(@Nullable List<String> list, @Nullable OnItemClickListener<PersonHolder> listener, Activity activity) {
        super(list, listener, activity);
        this.mContext = activity;
    }

    /**
     * Takes effect on rows bound afterwards; rows already shown keep their alignment until they
     * are rebound.
     */
    public void setContentGravity(Gravity gravity){
        this.gravity = gravity;
    }

    @Override
    public PersonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonHolder(parent, R.layout.layout_person_info);
    }

    @Override
    public void onBindViewHolder(final PersonHolder holder, final int position) {
        holder.setData(dataList.get(position), position);
        holder.LineaHealthRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(holder, position);
                }

            }
        });
        // Left gives a vertically centred, left-aligned name with 16 dp left padding; Center
        // centres it fully at 17 sp text.
        if(gravity == Gravity.Left){
            holder.tvname.setGravity(android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.LEFT);
            holder.tvname.setPadding(dip2px(mContext,16f),0,0,0);
        }else if(gravity == Gravity.Center){
            holder.tvname.setGravity(android.view.Gravity.CENTER);
            holder.tvname.setTextSize(17f);
        }
    }

    /**
     * Rounds half up: 16 dp at density 2.75 gives 44 + 0.5, truncated to 44.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public class PersonHolder extends RecyclerViewBaseHolder<String> {

        private TextView tvname;

        private LinearLayout LineaHealthRecord;

        public PersonHolder(ViewGroup parent, @LayoutRes int layout) {
            super(parent, layout);
            tvname = itemView.findViewById(R.id.tvname);
            LineaHealthRecord = itemView.findViewById(R.id.LineaHealthRecord);
        }

        @Override
        public void setData(String data, int position) {
            tvname.setText(data);
        }
    }

}
