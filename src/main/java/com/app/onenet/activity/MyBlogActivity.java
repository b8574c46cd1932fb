/*
 * Pages through the articles of the first stored blog account (DBHelper type 2) using
 * PagedListActivity. request builds each page's query from pageIndex and COUNT; rowsOf takes the
 * rows out of the answer and, on a refresh, sets the title to the blog's name. Tapping a row opens
 * ArticleDetailActivity with the article id and the account. With no blog account, a toast is
 * shown and nothing is loaded.
 */
package com.app.onenet.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.db.DBHelper;
import com.app.onenet.model.DataRequest;
import com.app.onenet.model.UserArticle;
import com.app.onenet.model.UserArticleList;
import com.app.onenet.model.UserInfo;
import com.app.onenet.parse.UserArticleListParse;
import com.app.onenet.utils.TimeUtils;
import com.app.onenet.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的博客: the articles of the bound blog account; a row opens the article.
 */
public class MyBlogActivity extends PagedListActivity<UserArticleList, UserArticle> {

	/**
	 * Set only when a blog account exists. request and onItemClick read it, so no page can load
	 * before logicDispose sets it.
	 */
	private UserInfo blogUser;

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.myblog_activity);
	}

	@Override
	public void logicDispose() {
		// rows and the adapter are set up before the early return below, so the list has an
		// adapter even when it stays empty.
		rows = new ArrayList<UserArticle>();
		adapter = new ArticleAdapter();
		listView.setAdapter(adapter);
		List<UserInfo> users = DBHelper.getInstance(context).getUsers(2);
		if (users.isEmpty()) {
			Utils.showToast(context, R.string.no_account);
			return;
		}
		blogUser = users.get(0);
		getData(true);
	}

	@Override
	DataRequest<?> request() {
		// The paging goes as one JSON string in "param": page 2 gives {"page":2,"count":COUNT}
		// with COUNT's value.
		return ArticleDetailActivity.blogRequest("user_articles.action", new UserArticleListParse(), "auth_id",
				blogUser.getAuthId(), "user_name", blogUser.getUserName(), "param", "{\"page\":" + pageIndex
						+ ",\"count\":" + COUNT + "}");
	}

	@Override
	List<UserArticle> rowsOf(UserArticleList result, boolean refresh) {
		if (result.getData() == null) {
			// A null here marks an answer with no data. That differs from an empty article list,
			// which is returned as an empty page.
			return null;
		}
		if (refresh) {
			// Only a refresh updates the title, so loading further pages leaves it alone.
			nv.getTv_title().setText(result.getData().blog_name);
		}
		return result.getData().article_list == null ? new ArrayList<UserArticle>() : result.getData().article_list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserArticle article = (UserArticle) parent.getItemAtPosition(position);
		if (article != null) {
			Intent intent = new Intent(context, ArticleDetailActivity.class);
			intent.putExtra("articleId", article.getArticle_id());
			intent.putExtra("authId", blogUser.getAuthId());
			intent.putExtra("userName", blogUser.getUserName());
			intent.putExtra("userNick", blogUser.getNickName());
			startActivity(intent);
		}
	}

	/** myblog_list_item rows: title, date, summary, hits and comments. */
	class ArticleAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are recycled, so every field is set again on each call and no text from
			// another row stays.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.myblog_list_item, null);
			}
			UserArticle article = rows.get(position);
			((TextView) convertView.findViewById(R.id.tv_article_title)).setText(article.getArticle_title());
			((TextView) convertView.findViewById(R.id.tv_time)).setText(TimeUtils.converTime(article.getArticle_pubdate()));
			((TextView) convertView.findViewById(R.id.tv_article_summary)).setText(article.getArticle_summary());
			// An article with no counts object shows 0 hits and 0 comments.
			UserArticle.UserArticleNum num = article.getArticle_num_lists();
			((TextView) convertView.findViewById(R.id.tv_article_hits)).setText(String.valueOf(num == null ? 0 : num.click_num));
			((TextView) convertView.findViewById(R.id.tv_article_comments)).setText(String.valueOf(num == null ? 0 : num.comment_num));
			return convertView;
		}
	}
}
