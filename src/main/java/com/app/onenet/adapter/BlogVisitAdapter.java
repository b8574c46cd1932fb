/*
 * Draws each BlogVisit of the caller's list as one row with the visitor's avatar, nick and visit
 * time. The adapter keeps the caller's list itself, so changes to it show after
 * notifyDataSetChanged.
 */
package com.app.onenet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.model.BlogVisitList;
import com.app.onenet.utils.TimeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Visitors of a blog (blog_visit_list_item): avatar, nick and the time of the visit.
 */
public class BlogVisitAdapter extends BaseAdapter {
	private List<BlogVisitList.BlogVisit> blogVisits;
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public BlogVisitAdapter(Context context, List<BlogVisitList.BlogVisit> blogVisits) {
		this.blogVisits = blogVisits;
		inflater = LayoutInflater.from(context);
		// Same image options as the blog list: the portrait drawable for loading, empty URLs and
		// failures, caching in memory and on disk, and RGB_565 to halve bitmap memory.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.portrait)
				.showStubImage(R.drawable.portrait).showImageOnFail(R.drawable.portrait)
				.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return blogVisits.size();
	}

	@Override
	public Object getItem(int position) {
		return blogVisits.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it follows the row rather than the visit.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old views; the avatar, nick and time are all overwritten below,
		// so nothing stale remains.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.blog_visit_list_item, null);
		}
		BlogVisitList.BlogVisit visit = blogVisits.get(position);
		ImageLoader.getInstance().displayImage(visit.user_pic, (ImageView) convertView.findViewById(R.id.iv_account_icon), options);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(visit.user_nick);
		((TextView) convertView.findViewById(R.id.tv_time)).setText(TimeUtils.converTime(visit.visit_time));
		return convertView;
	}
}
