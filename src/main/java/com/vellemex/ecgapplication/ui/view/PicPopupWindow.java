/*
 * Shows a list of test-person profiles in a custom popup layout, highlights the row at index
 * currentSelet and reports taps through PicPopupCallBack. The window owns its list: setPicData
 * copies the given items and setCurrentSelet moves the highlight. Both refresh the adapter once
 * setPopupView has created it, so either may be called before or after the view exists. Tapping a
 * row moves the highlight and passes that row's profile to onSelect. The add and cancel views call
 * onAdd and onCancel, and dismissWindow also reports onDismiss.
 */
package com.vellemex.ecgapplication.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.utils.SsUtil;
import com.vellemex.viewlibrary.view.popup.PopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup to choose the test person of a measurement, or to add a new one.
 */
public class PicPopupWindow extends PopupView {
    /**
     * A private copy, so later changes to the caller's list do not reach the adapter until
     * setPicData is called again.
     */
    private final List<SsProfileBean> picData = new ArrayList<>();
    /**
     * Index into picData of the highlighted row; it is not checked against the list size, so a
     * value past the end simply highlights nothing.
     */
    private int currentSelet = 0;
    private PicPopupCallBack picPopupCallBack;
    private PersonAdapter adapter;

    public void setPicPopupCallBack(PicPopupCallBack picPopupCallBack) {
        this.picPopupCallBack = picPopupCallBack;
    }

    public void setCurrentSelet(int currentSelet) {
        this.currentSelet = currentSelet;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A null list empties the popup.
     */
    public void setPicData(List<SsProfileBean> data) {
        picData.clear();
        if (data != null) {
            picData.addAll(data);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The lookups below run against contentView after super.setPopupView, so the given layout must
     * contain person_recycler, tv_add_person and tv_cancel_person.
     */
    @Override
    public void setPopupView(Activity context, int layout) {
        // The list, add and cancel views are wired here, so the base does no Single/List wiring.
        setLayoutType(LayoutType.Custome);
        super.setPopupView(context, layout);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.person_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PersonAdapter();
        recyclerView.setAdapter(adapter);
        contentView.findViewById(R.id.tv_add_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picPopupCallBack != null) {
                    picPopupCallBack.onAdd();
                }
            }
        });
        contentView.findViewById(R.id.tv_cancel_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picPopupCallBack != null) {
                    picPopupCallBack.onCancel();
                }
            }
        });
    }

    /**
     * Every dismissal routed through dismissWindow reports onDismiss after the base class's
     * dismissal work.
     */
    @Override
    protected void dismissWindow() {
        super.dismissWindow();
        if (picPopupCallBack != null) {
            picPopupCallBack.onDismiss();
        }
    }

    public interface PicPopupCallBack {
        /**
         * select carries the SsProfileBean of the tapped row.
         */
        void onSelect(Object select);

        void onAdd();

        void onCancel();

        void onDismiss();
    }

    private class PersonAdapter extends RecyclerView.Adapter<PersonHolder> {

        @NonNull
        @Override
        public PersonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PersonHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_person_info, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final PersonHolder holder, int position) {
            // bean is captured final, so the click hands back the profile bound at this time.
            final SsProfileBean bean = picData.get(position);
            holder.tvname.setText(SsUtil.getUserName(bean));
            holder.itemView.setSelected(position == currentSelet);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the holder's current index rather than the bound
                    // position, and the full refresh then clears the old highlight and draws the
                    // new one.
                    currentSelet = holder.getAdapterPosition();
                    notifyDataSetChanged();
                    if (picPopupCallBack != null) {
                        picPopupCallBack.onSelect(bean);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return picData.size();
        }
    }

    private static class PersonHolder extends RecyclerView.ViewHolder {
        final TextView tvname;

        PersonHolder(View itemView) {
            super(itemView);
            tvname = (TextView) itemView.findViewById(R.id.tvname);
        }
    }
}
