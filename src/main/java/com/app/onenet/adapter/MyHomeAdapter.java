/*
 * Draws a grid of menu cells from a list of maps, each cell showing a background image, an icon
 * and a name. The three views of each cell are cached in a ViewHolder kept as the view's tag, so
 * recycled cells skip the lookups.
 */
package com.app.onenet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.onenet.R;

import java.util.List;
import java.util.Map;

/**
 * The cells of the "我的" grid: each map holds "name", "bg_img" and "ic_img".
 */
public class MyHomeAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<Map<String, Object>> data;

	public MyHomeAdapter(Context context, List<Map<String, Object>> data) {
		this.layoutInflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.myhome_list_item, null);
			holder.iv_my_item_bg = (ImageView) convertView.findViewById(R.id.iv_my_item_bg);
			holder.iv_my_item_ic = (ImageView) convertView.findViewById(R.id.iv_my_item_ic);
			holder.tv_my_item_name = (TextView) convertView.findViewById(R.id.tv_my_item_name);
			// The holder rides on the view's tag so the else branch can get it back for a recycled
			// cell.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> item = data.get(position);
		// bg_img and ic_img must hold Integer drawable ids: a missing value fails on unboxing, and
		// a value of another type fails the cast.
		holder.iv_my_item_bg.setImageResource((Integer) item.get("bg_img"));
		holder.iv_my_item_ic.setImageResource((Integer) item.get("ic_img"));
		// name must be a String or null; a null name leaves the text empty.
		holder.tv_my_item_name.setText((String) item.get("name"));
		return convertView;
	}

	/**
	 * Non-static, so each holder also keeps a reference to its adapter.
	 */
	class ViewHolder {
		ImageView iv_my_item_bg;
		ImageView iv_my_item_ic;
		TextView tv_my_item_name;
	}
}
