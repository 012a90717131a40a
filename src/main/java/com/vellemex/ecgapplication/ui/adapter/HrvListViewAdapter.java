/*
 * Fills a list whose rows pair a name and a value with an optional result label, read from four
 * parallel collections by position. The row count comes from itemName alone, so itemValue,
 * itemResult and itemResultImg need at least as many entries, or getView throws
 * IndexOutOfBoundsException. Rows are recycled through the inner ViewHolder, which is stored as
 * each view's tag.
 */
package com.vellemex.ecgapplication.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;

import java.util.ArrayList;

public class HrvListViewAdapter extends BaseAdapter {
	private Context context;
	private String[] itemName;
	private ArrayList<String> itemValue;
	private ArrayList<Integer> itemResultImg;
	private ArrayList<String> itemResult;
	

	public HrvListViewAdapter(Context context, String[] itemName,
			ArrayList<String> itemValue,ArrayList<String> itemResult,
			ArrayList<Integer> itemResultImg) {
		this.context = context;
		this.itemName = itemName;
		this.itemValue = itemValue;
		this.itemResult=itemResult;
		this.itemResultImg=itemResultImg;
	}

	@Override
	public int getCount() {
		return itemName.length;
	}

	@Override
	public Object getItem(int position) {
		return itemName[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// On first use a row inflates its layout and caches its three TextViews in the tag. Reuse
		// reads the tag instead of searching the view tree again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hrvlistview_item, null);
			holder = new ViewHolder();
			holder.itemName = (TextView) convertView.findViewById(R.id.hrv_item_name);
			holder.itemValue = (TextView) convertView.findViewById(R.id.hrv_item_value);
			holder.itemResult=(TextView) convertView.findViewById(R.id.hrv_item_result);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.itemName.setText(itemName[position]);
		holder.itemValue.setText(itemValue.get(position));
		// A resource id of zero or less hides the result. Otherwise visibility is set back to VISIBLE,
		// so a recycled row that was hidden once is shown again.
		if(itemResultImg.get(position)<=0){
			holder.itemResult.setVisibility(View.INVISIBLE);
		}else{
			holder.itemResult.setVisibility(View.VISIBLE);
			// itemResult is read only for rows with a positive resource id, so hidden rows may
			// hold any placeholder text.
			holder.itemResult.setText(itemResult.get(position));
			holder.itemResult.setBackgroundResource(itemResultImg.get(position));
		}
		return convertView;
	}

	/**
	 * An inner holder of one row's views, kept as that row's tag.
	 */
	class ViewHolder {
		TextView itemName;
		TextView itemValue;
		TextView itemResult;
	}

}
