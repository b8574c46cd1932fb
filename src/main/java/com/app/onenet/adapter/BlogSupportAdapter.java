/*
 * Binds a list of supported articles to list rows showing title, summary, publish time and support
 * count. getView inflates a row once, caches its children in a ViewHolder kept as the row's tag,
 * and on each call rebinds all four text fields from the item at that position, so a reused row
 * never keeps stale text.
 */
package com.app.onenet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.model.ArticleSupportList;
import com.app.onenet.utils.TimeUtils;

import java.util.List;

public class BlogSupportAdapter extends BaseAdapter {
	/**
	 * Held by reference; the caller's list is what the rows display.
	 */
	private List<ArticleSupportList.ArticleSupport> articleSupports;
	private Context context;
	private LayoutInflater inflater;
	
	public BlogSupportAdapter(Context context,List<ArticleSupportList.ArticleSupport> articleSupports) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.articleSupports = articleSupports;
	}

	@Override
	public int getCount() {
		return articleSupports.size();
	}

	@Override
	public Object getItem(int position) {
		return articleSupports.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids are not tied to a particular article.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleSupportList.ArticleSupport articleSupport = articleSupports.get(position);
		ViewHolder holder = null;
		// A null convertView means no row is available for reuse, so one is inflated and its views
		// cached.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.blog_support_list_item,
					null);
			holder.tv_article_title = (TextView) convertView.findViewById(R.id.tv_article_title);
			holder.tv_article_summary = (TextView) convertView.findViewById(R.id.tv_article_summary);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_support_num = (TextView) convertView.findViewById(R.id.tv_support_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tv_article_title.setText(articleSupport.article_subject);
		holder.tv_article_summary.setText(articleSupport.article_summary);
		// Appending "" turns the count into text, e.g. 5 becomes "5"; if support_num is an int,
		// passing it alone would pick the setText overload that treats the number as a string
		// resource id.
		holder.tv_support_num.setText(articleSupport.support_num+"");
		holder.tv_time.setText(TimeUtils.converTime(articleSupport.article_pubdate));
		
		return convertView;
		
	}
	
	class ViewHolder {
		TextView tv_article_title;
		TextView tv_article_summary;
		
		TextView tv_support_num;
		TextView tv_time;
	}

}
