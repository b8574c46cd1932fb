/*
 * Pages through the current blog account's supports, reading its auth id and user name from
 * ApplicationEx.userInfo, which BlogTiddingsActivity sets before starting this tab. Each result is
 * handed to ArticleCommentListActivity.showPage together with the page number, the adapter and the
 * supports list. endLoading then closes the list's loading state once the request is done. Refresh
 * resets to page 1, and load-more advances the page.
 */
package com.app.onenet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.adapter.BlogSupportAdapter;
import com.app.onenet.model.ArticleSupportList;
import com.app.onenet.model.DataRequest;
import com.app.onenet.parse.ArticleSupportParse;
import com.app.onenet.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Supports received on the current blog account's articles (a tab of BlogTiddingsActivity), 20 a page;
 * a row opens who supported that article.
 */
public class BlogSupportActivity extends DefaultActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private XListView listView;
	private int pageIndex = 1;
	/**
	 * The same list is given both to the adapter and to showPage.
	 */
	private List<ArticleSupportList.ArticleSupport> supports = new ArrayList<ArticleSupportList.ArticleSupport>();
	private BlogSupportAdapter adapter;

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.base_list_layout_activity);
	}

	@Override
	public void initView() {
		listView = (XListView) findViewById(R.id.listView);
	}

	@Override
	public void listener() {
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void logicDispose() {
		adapter = new BlogSupportAdapter(context, supports);
		listView.setAdapter(adapter);
		getData();
	}

	private void getData() {
		DataRequest dr = ArticleDetailActivity.blogRequest("support_list.action", new ArticleSupportParse(),
				"auth_id", ApplicationEx.userInfo.getAuthId(), "user_name", ApplicationEx.userInfo.getUserName(),
				"param", "{\"page\":" + pageIndex + ",\"count\":20}");
		buildData(dr, new DataCallback<ArticleSupportList>() {
			@Override
			public void processData(ArticleSupportList result, boolean success) throws Exception {
				// On failure showPage gets null data instead of the result.
				ArticleCommentListActivity.showPage(context, listView, adapter, supports, success ? result.getData() : null, pageIndex);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				ArticleCommentListActivity.endLoading(listView);
			}
		});
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		// Further pull-to-refresh is switched off before the request goes out; load-more does the
		// same below.
		listView.setCanRefresh(false);
		getData();
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		listView.setCanLoadMore(false);
		getData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 is not an entry, row n maps to supports.get(n - 1), and rows past the list, such
		// as the footer, are ignored.
		if (position > 0 && position - 1 < supports.size()) {
			ArticleSupportList.ArticleSupport support = supports.get(position - 1);
			Intent intent = new Intent(context, BlogSupportDetailActivity.class);
			intent.putExtra("articleId", support.article_id);
			intent.putExtra("articleTitle", support.article_subject);
			startActivity(intent);
		}
	}
}
