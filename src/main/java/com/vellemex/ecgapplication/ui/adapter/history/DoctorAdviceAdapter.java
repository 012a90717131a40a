/*
 * RecyclerView adapter that shows one reply text per StaffReplyBean in a doc_advice_item row.
 * Binding is left to the base adapter, and the holder's setData logs the reply content and puts it
 * into the text view when it is not empty.
 */
package com.vellemex.ecgapplication.ui.adapter.history;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.StaffReplyBean;
import com.vellemex.ecgapplication.ui.activity.base.BaseActivity;
import com.vellemex.ecgapplication.ui.adapter.OnItemClickListener;
import com.vellemex.ecgapplication.ui.adapter.RecyclerViewBaseAdapter;
import com.vellemex.ecgapplication.ui.adapter.RecyclerViewBaseHolder;
import com.vellemex.ecgapplication.utils.LogUtils;

import java.util.List;

public class DoctorAdviceAdapter extends RecyclerViewBaseAdapter<StaffReplyBean, DoctorAdviceAdapter.DoctorAdviceHolder>{

    /**
     * Log tag used when each reply's content is logged in setData.
     */
    private final String TAG = "DoctorAdviceAdapter";
    public DoctorAdviceAdapter(@Nullable List<StaffReplyBean> list, @Nullable OnItemClickListener<DoctorAdviceHolder> listener, BaseActivity context) {
        super(list, listener, context);
    }

    @Override
    public DoctorAdviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DoctorAdviceHolder(parent, R.layout.doc_advice_item);
    }

    @Override
    public void onBindViewHolder(DoctorAdviceHolder holder, int position) {
        // No work is added here; binding goes entirely through the base adapter.
        super.onBindViewHolder(holder, position);
    }

    public class DoctorAdviceHolder extends RecyclerViewBaseHolder<StaffReplyBean>{
        private TextView tvAdvice;

        public DoctorAdviceHolder(ViewGroup parent, @LayoutRes int layoutRes) {
            super(parent, layoutRes);
            tvAdvice = (TextView) itemView.findViewById(R.id.tvAdvice);
        }

        @Override
        public void setData(StaffReplyBean object, int position) {
            // object is dereferenced without a null check, so a null list entry throws here.
            String content = object.getContent();
            LogUtils.i(TAG, content);
            // Empty or null content leaves the text view as it was, so it shows whatever it held
            // before.
            if(!TextUtils.isEmpty(content)){
                tvAdvice.setText(object.getContent());
            }
        }
    }
}
