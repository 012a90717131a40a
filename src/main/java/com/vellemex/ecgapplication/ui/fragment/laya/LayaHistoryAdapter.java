/*
 * Supplies rows for a list of history entries, each showing a value, detection time, type icon,
 * type label and result. A row layout is inflated only when no recycled view is offered. Its child
 * views are cached in a ViewHolder stored as the view's tag, so reused rows skip the lookups.
 * Empty strings and nulls are replaced with placeholders before display, and every row is reported
 * as disabled.
 */
package com.vellemex.ecgapplication.ui.fragment.laya;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;

import java.util.List;

public class LayaHistoryAdapter extends BaseAdapter {
    private final String TAG = "LayaHistoryAdapter===";
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held as passed, not copied. A null list is reported as empty by getCount and getItem.
     */
    private List<LayaHistoryListDataBean> layaHistoryListDataBeanList;

    public LayaHistoryAdapter(List<LayaHistoryListDataBean> layaHistoryListDataBeans,Context context) {
        Log.i(TAG,"LayaHistoryAdapter=========");
        mContext = context;
        mInflater = LayoutInflater.from(context);
        layaHistoryListDataBeanList = layaHistoryListDataBeans;
    }

    @Override
    public int getCount() {
        if (layaHistoryListDataBeanList != null)
            return layaHistoryListDataBeanList.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        if (layaHistoryListDataBeanList != null)
            return layaHistoryListDataBeanList.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when entries are
        // inserted or removed.
        return position;
    }

    private class ViewHolder {
        TextView value;
        TextView dateTime;
        ImageView laya_image;
        TextView laya_result;
        TextView data_type;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position makes all rows non-selectable and not clickable.
        return false;
    }

    private int resultImg = R.mipmap.bg_img;
    private int resultText = R.string.result_normal;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the list adds the returned row to its parent itself.
            convertView = mInflater.inflate(R.layout.laya_history_item, parent, false);
            holder = new ViewHolder();
            holder.value = (TextView) convertView.findViewById(R.id.laya_history_value);
            holder.dateTime = (TextView) convertView.findViewById(R.id.laya_history_date_time);
            holder.laya_image = (ImageView) convertView.findViewById(R.id.laya_history_image);
            holder.laya_result = (TextView) convertView.findViewById(R.id.laya_history_result);
            holder.data_type = (TextView) convertView.findViewById(R.id.laya_history_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getView is only reached for positions below getCount, so the list is non-null here.
        LayaHistoryListDataBean layaHistoryListDataBean = layaHistoryListDataBeanList.get(position);

        // Long values are shortened to their first 5 and last 6 characters
        String value = layaHistoryListDataBean.getValue();
        if(!TextUtils.isEmpty(value)){
            // A 15-character value "ABCDEFGHIJKLMNO" becomes "ABCDE" + "JKLMNO", 11 characters.
            // Values of 11 characters or fewer are left whole.
            if(value.length() > 11){
                String substring = value.substring(value.length() - 6);
                value = value.substring(0, 5) + substring;
            }
        }
        // Covers both null and "" from the bean, as well as the empty check above.
        value = TextUtils.isEmpty(value) ? " / " : value;
        holder.value.setText(value);

        String dateTime = layaHistoryListDataBean.getDetectTime();
        dateTime = TextUtils.isEmpty(dateTime) ? " -- " : dateTime;
        holder.dateTime.setText(dateTime);

        int typeImg = layaHistoryListDataBean.getTypeImg();
        // The bean supplies a drawable resource id, which is set directly.
        holder.laya_image.setImageResource(typeImg);

        String type = layaHistoryListDataBean.getType();
        // An empty type shows blank text, unlike value and result, which show " / ".
        type = TextUtils.isEmpty(type) ? "" : type;
        holder.data_type.setText(type);

        String result = layaHistoryListDataBean.getResult();
        result = TextUtils.isEmpty(result) ? " / " : result;
        holder.laya_result.setText(result);
        return convertView;
    }
}
