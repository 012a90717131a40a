/*
 * Adapter for a grid of detection results. Each cell shows a value, its unit, an item name and an
 * optional description icon. values, units, itemNames and the optional textColors are parallel and
 * indexed by position. getCount uses values.size(), so the others need at least as many entries.
 * Cells are recycled through a ViewHolder kept in the view's tag.
 */
package com.vellemex.ecgapplication.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.vellemex.viewlibrary.view.DisplayUtils;

import java.util.ArrayList;

public class DetectValueGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Drives getCount and getItem. Every other per-cell array is read at the same index.
     */
    private ArrayList<String> values;
    private ArrayList<String> units;
    private String[] itemNames;
    private boolean isShowDesc;
    /**
     * Null when the five-argument constructor is used, which leaves the layout's value colour.
     */
    private ArrayList<Integer> textColors;

    public DetectValueGridAdapter(Context context, ArrayList<String> values,
                                  ArrayList<String> units, String[] itemNames,boolean isShowDesc) {
        super();
        this.context = context;
        this.values = values;
        this.units = units;
        this.itemNames = itemNames;
        this.isShowDesc = isShowDesc;
    }
    public DetectValueGridAdapter(Context context, ArrayList<String> values,
                                  ArrayList<String> units, String[] itemNames,ArrayList<Integer> textColors,boolean isShowDesc) {
        super();
        this.context = context;
        this.values = values;
        this.units = units;
        this.itemNames = itemNames;
        this.isShowDesc = isShowDesc;
        this.textColors = textColors;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the parent's layout params are not applied to the
            // cell root.
            convertView = LayoutInflater.from(context).inflate(R.layout.detect_value_gv_item, null);
            viewHolder = new ViewHolder();
            viewHolder.value = (TextView) convertView.findViewById(R.id.value);
            viewHolder.unit = (TextView) convertView.findViewById(R.id.unit);
            viewHolder.itemName = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.itemDesc = (ImageView) convertView.findViewById(R.id.item_desc);
            // The holder keeps the four child views, so findViewById runs only when a cell is
            // first inflated.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.value.setText(values.get(position));
        if(null != textColors)
        {
            // Entries are colour resource ids, resolved through getColor, not ARGB values.
            viewHolder.value.setTextColor(context.getResources().getColor(textColors.get(position)));
        }

        viewHolder.unit.setText(units.get(position));
        // Names of six or more characters get a smaller size, 32 px converted to sp. Example: a
        // six-character name is shrunk, a five-character one is left at its current size.
        if(itemNames[position].length()>=6)
        {
            viewHolder.itemName.setTextSize(DisplayUtils.px2sp(context,32));
        }
        viewHolder.itemName.setText(itemNames[position]);
        // One flag shows or hides the description icon for every cell alike.
        viewHolder.itemDesc.setVisibility(isShowDesc ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ViewHolder {
        TextView value;
        TextView unit;
        TextView itemName;
        ImageView itemDesc;
    }
}
