/*
 * Binds DnDialogBean entries to swipeable rows showing a user name, doctor alias, last content,
 * time, an unread badge and a doctor icon. Row taps and delete taps call the listeners with the
 * row position. Swiping is enabled only for beans that carry a DoctorBean. A time that
 * DateUtil.getTimes turns into a positive value is treated as seconds and formatted through
 * DateShowUtil. Any other value is shown as the raw string.
 */
package com.vellemex.ecgapplication.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.DnDialogBean;
import com.vellemex.ecgapplication.utils.DateShowUtil;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.UriUtil;
import com.vellemex.viewlibrary.view.ViewHolder;

import java.util.List;

public class DnDialogAdapter extends BaseListViewAdapter<DnDialogBean> {

    private OnDeleteListener deleteListener;
    private OnItemClickListener itemClickListener;

    /**
     * Only swaps the list reference. Rows already drawn keep their content until they are bound
     * again.
     */
    public void setDataList(List<DnDialogBean> datas) {
        this.data = datas;
    }


    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public DnDialogAdapter(@NonNull List<DnDialogBean> data, @NonNull Context context) {
        super(data, context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // convertView is reused when given, and the child views are fetched through ViewHolder.get
        // on every bind.
        if (null == view)
            view = inflater.inflate(R.layout.adapter_dndialog, null);

        SwipeLayout swipeLayout = (SwipeLayout) ViewHolder.get(view, R.id.swipeLayout);
        LinearLayout deleteLayout = (LinearLayout) ViewHolder.get(view, R.id.deleteLayout);
        RelativeLayout wrap_doctor_user = (RelativeLayout) ViewHolder.get(view, R.id.doctor_user_lay);
        ImageView user_img = (ImageView) ViewHolder.get(view, R.id.doctor_user_img);
        TextView user_img_noRead = (TextView) ViewHolder.get(view, R.id.doctor_user_img_noRead);
        TextView user_name = (TextView) ViewHolder.get(view, R.id.doctor_user_name);
        TextView doctor_name = (TextView) ViewHolder.get(view, R.id.doctor_name);
        TextView user_content = (TextView) ViewHolder.get(view, R.id.doctor_user_content);
        TextView user_time = (TextView) ViewHolder.get(view, R.id.doctor_user_time);

        String nikeName;
        String content;
        String time;
        String noReadCount;
        String docName;

        DnDialogBean chatBean = data.get(position);
        // An empty viewstate defaults to "20000". That is not "10000", so such rows show no unread
        // badge.
        noReadCount = TextUtils.isEmpty(chatBean.getViewstate())? "20000":chatBean.getViewstate();
        nikeName = TextUtils.isEmpty(chatBean.getDialogname()) ? "" : chatBean.getDialogname();
        docName = TextUtils.isEmpty(chatBean.getDialogalias())?"":chatBean.getDialogalias();
        content = TextUtils.isEmpty(chatBean.getDialogcontent()) ? "" : chatBean.getDialogcontent();
        time = TextUtils.isEmpty(chatBean.getDialogtime())?"":chatBean.getDialogtime();

        // Rows without a doctor cannot be swiped open.
        if (data.get(position).getDoctorBean() == null) {
            swipeLayout.setSwipeEnabled(false);
        } else {
            swipeLayout.setSwipeEnabled(true);
        }

        user_name.setText(context.getString(R.string.string_ssprofile_for_doctor,nikeName));
        doctor_name.setText(docName);
        // The static icon is set first, then Glide loads the same drawable by URI with it as
        // placeholder, so the row never shows a stale image from a recycled view.
        user_img.setImageResource(R.mipmap.icon_doctor);
        Uri uri = UriUtil.getUri(context,R.mipmap.icon_doctor);
            Glide.with(context)
                    .load(uri)
                    .placeholder(R.mipmap.icon_doctor)
                    .into(user_img);

        // Text is always cleared. Only the badge's visibility carries the unread state.
        user_img_noRead.setText("");
        boolean isVisibility = false;
        if(TextUtils.equals(noReadCount,"10000"))
        {
            //10000 表示消息未读
            isVisibility = true;

        }else
        {
            //否则表示消息已读
            isVisibility = false;
        }
        user_img_noRead.setVisibility(isVisibility?View.VISIBLE: View.GONE);

        // Example: getTimes returns 1500, so DateShowUtil gets 1,500,000 ms. A result of zero or
        // less falls back to the raw time string.
        long chatTimeL = DateUtil.getTimes(time);
        String showTime ;
        if(chatTimeL>0)
        {
            showTime = DateShowUtil.getNewChatTime(context,chatTimeL * 1000);
        }else
        {
            showTime =time;
        }
        user_content.setText(content);
        // An empty time keeps placeholder text but is made INVISIBLE, not GONE, so the row keeps
        // its layout space.
        if (TextUtils.isEmpty(showTime))
        {
            user_time.setText("2015-10-10");
            user_time.setVisibility(View.INVISIBLE);
        }else
        {
            user_time.setText(showTime);
            user_time.setVisibility(View.VISIBLE);
        }


        // Listeners are set again on every bind, so a recycled row reports its current position.
        // Null listeners make taps do nothing.
        wrap_doctor_user.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(itemClickListener!=null)
                {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null)
                    deleteListener.onDeleteItem(position);
            }
        });

        return view;
    }

    public interface OnDeleteListener {
        void onDeleteItem(int position);
    }
    /**
     * Unrelated to the package-level generic OnItemClickListener used by other adapters. This one
     * passes only the position.
     */
    public interface OnItemClickListener {
       void onItemClick(int position);
    }

    /**
     * Pauses every Glide request tied to this context. Nothing in this adapter resumes them.
     */
    public void stopLoad() {
        Glide.with(context).pauseRequests();
    }
}
