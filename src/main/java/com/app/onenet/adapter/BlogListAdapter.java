/*
 * Draws each Article of the caller's list as one blog row with avatar, nick, time, title and
 * summary. The adapter keeps the caller's list itself, so changes to it appear after
 * notifyDataSetChanged. The constructor also sets the list's scroll listener so that image loading
 * pauses while the user scrolls.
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
import com.app.onenet.model.Article;
import com.app.onenet.utils.TimeUtils;
import com.app.onenet.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.List;

/**
 * Rows of a blog channel (blog_list_item): author's avatar and nick, time, title and summary.
 */
public class BlogListAdapter extends BaseAdapter {
	private List<Article> articles;
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public BlogListAdapter(Context context, List<Article> articles, XListView listView) {
		this.articles = articles;
		inflater = LayoutInflater.from(context);
		// The portrait drawable stands in while loading, for an empty URL and on failure. Images
		// are cached in memory and on disk, and RGB_565 uses two bytes a pixel instead of four.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.portrait)
				.showStubImage(R.drawable.portrait).showImageOnFail(R.drawable.portrait)
				.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// Image loads pause while the user drags the list but continue during a fling.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; every field is set below, so no value from an earlier
		// article remains.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.blog_list_item, null);
		}
		Article article = articles.get(position);
		ImageLoader.getInstance().displayImage(article.user_pic, (ImageView) convertView.findViewById(R.id.person_iv), options);
		((TextView) convertView.findViewById(R.id.name)).setText(article.user_nick);
		((TextView) convertView.findViewById(R.id.time)).setText(TimeUtils.converTime(article.article_pubdate));
		((TextView) convertView.findViewById(R.id.tv_article_title)).setText(article.article_title);
		((TextView) convertView.findViewById(R.id.content)).setText(article.article_summary);
		return convertView;
	}
}
