/*
 * Shows each BCUserItem's nickname in the city_name text of a bc_citylist_item row. The count, the
 * items and the ids all come straight from the list passed in, and each id is simply its position.
 */
package com.app.onenet.beautifulchina.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.beautifulchina.model.BCUserItem;

import java.util.List;

/**
 * Rows of the search matches, one nickname each. It keeps the caller's list, so a change to that
 * list shows after notifyDataSetChanged.
 */
public class BCCityListAdapter extends BaseAdapter {

	private Context context;
	private List<BCUserItem> userList;

	public BCCityListAdapter(Context context, List<BCUserItem> userList) {
		this.context = context;
		this.userList = userList;
	}

	@Override
	public int getCount() {
		// userList must not be null. An empty list gives no rows.
		return userList.size();
	}

	@Override
	public Object getItem(int position) {
		return userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// With no parent passed, the layout params of the item layout's root are ignored.
			convertView = LayoutInflater.from(context).inflate(R.layout.bc_citylist_item, null);
		}
		((TextView) convertView.findViewById(R.id.city_name)).setText(userList.get(position).getNickname());
		return convertView;
	}
}
