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
import com.app.onenet.widget.NavigationView;
import com.app.onenet.widget.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的博客: the articles of the bound blog account; a row opens the article.
 */
public class MyBlogActivity extends DefaultActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	private static final int COUNT = 20;
	private NavigationView nv;
	private XListView listView;
	private List<UserArticle> articles = new ArrayList<UserArticle>();
	private ArticleAdapter adapter = new ArticleAdapter();
	private UserInfo blogUser;
	private int pageIndex = 1;

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.myblog_activity);
	}

	@Override
	public void initView() {
		nv = (NavigationView) findViewById(R.id.navigationView);
		listView = (XListView) findViewById(R.id.listView);
	}

	@Override
	public void listener() {
		nv.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void logicDispose() {
		listView.setAdapter(adapter);
		List<UserInfo> users = DBHelper.getInstance(context).getUsers(2);
		if (users.isEmpty()) {
			Utils.showToast(context, R.string.no_account);
			return;
		}
		blogUser = users.get(0);
		getData(true);
	}

	private void getData(final boolean refresh) {
		DataRequest dr = ArticleDetailActivity.blogRequest("user_articles.action", new UserArticleListParse(), "auth_id",
				blogUser.getAuthId(), "user_name", blogUser.getUserName(), "param", "{\"page\":" + pageIndex
						+ ",\"count\":" + COUNT + "}");
		dr.showDialgFlag = refresh && articles.isEmpty();
		buildData(dr, new DataCallback<UserArticleList>() {
			@Override
			public void processData(UserArticleList result, boolean success) {
				if (!success || result.getData() == null) {
					Utils.showToast(context, R.string.app_server_error);
					return;
				}
				List<UserArticle> data = result.getData().article_list == null ? new ArrayList<UserArticle>()
						: result.getData().article_list;
				if (refresh) {
					articles.clear();
					nv.getTv_title().setText(result.getData().blog_name);
					listView.setRefreshTime(TimeUtils.toString(new Date(), "MM-dd HH:mm"));
				}
				articles.addAll(data);
				adapter.notifyDataSetChanged();
				if (data.size() < COUNT) {
					listView.removeFootView();
				} else {
					listView.addFootView();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		});
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		getData(true);
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		getData(false);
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
			return articles.size();
		}

		@Override
		public Object getItem(int position) {
			return articles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.myblog_list_item, null);
			}
			UserArticle article = articles.get(position);
			((TextView) convertView.findViewById(R.id.tv_article_title)).setText(article.getArticle_title());
			((TextView) convertView.findViewById(R.id.tv_time)).setText(TimeUtils.converTime(article.getArticle_pubdate()));
			((TextView) convertView.findViewById(R.id.tv_article_summary)).setText(article.getArticle_summary());
			UserArticle.UserArticleNum num = article.getArticle_num_lists();
			((TextView) convertView.findViewById(R.id.tv_article_hits)).setText(String.valueOf(num == null ? 0 : num.click_num));
			((TextView) convertView.findViewById(R.id.tv_article_comments)).setText(String.valueOf(num == null ? 0 : num.comment_num));
			return convertView;
		}
	}
}
