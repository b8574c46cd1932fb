/*
 * Lists a fixed array of strings for a drop-down, drawing the row at index defChoosed in red and
 * the others in black.
 */
package com.app.onenet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.onenet.R;

/**
 * Rows of the title's drop-down (pop_top_list_item); the chosen row is highlighted.
 */
public class PopTopAdapter extends BaseAdapter {
	private String[] items;
	private int defChoosed;
	private LayoutInflater inflater;

	public PopTopAdapter(Context context, String[] items, int defChoosed) {
		this.items = items;
		this.defChoosed = defChoosed;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only stores the index; the caller must call notifyDataSetChanged for the colours to change.
	 * An index outside the array, e.g. -1, leaves every row black.
	 */
	public void setDefChoosed(int defChoosed) {
		this.defChoosed = defChoosed;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pop_top_list_item, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.tv_text);
		tv.setText(items[position]);
		// Set on every bind because a recycled row may still be red from another position.
		tv.setTextColor(position == defChoosed ? Color.RED : Color.BLACK);
		return convertView;
	}
}
