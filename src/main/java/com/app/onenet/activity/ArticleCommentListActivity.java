/*
 * Pages through one article's comments in an `XListView`, 20 a page, with pull-to-refresh and
 * load-more. `getData` requests page `pageIndex` and hands the rows to `showPage`. When the
 * request ends, it always calls `endLoading` to unlock the list. The static helpers `showPage` and
 * `endLoading` hold the paging rules for this list. Writing a comment opens
 * `ArticleCommentActivity`, and a `RESULT_OK` from it reloads from page 1.
 */
package com.app.onenet.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.app.onenet.R;
import com.app.onenet.adapter.ArticleCommentListAdapter;
import com.app.onenet.model.BlogCommentList;
import com.app.onenet.model.DataRequest;
import com.app.onenet.parse.BlogCommentListParse;
import com.app.onenet.utils.Utils;
import com.app.onenet.widget.NavigationView;
import com.app.onenet.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of one article (article_comment_list_activity), 20 a page; the input button writes one.
 * Extras: articleId, authId or pid.
 */
public class ArticleCommentListActivity extends DefaultActivity implements XListView.IXListViewListener, View.OnClickListener {
	/**
	 * Request code for the comment screen, checked in `onActivityResult`.
	 */
	private static final int REQUEST_COMMENT = 1;
	private XListView listView;
	private NavigationView nv;
	private String articleId, authId, pid;
	/**
	 * Starts at 1; `onRefresh` resets it and `onLoadMore` advances it.
	 */
	private int pageIndex = 1;
	/**
	 * The list the adapter shows; `showPage` changes it in place.
	 */
	private List<BlogCommentList.BlogComment> comments = new ArrayList<BlogCommentList.BlogComment>();
	private ArticleCommentListAdapter adapter;

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.article_comment_list_activity);
	}

	@Override
	public void initView() {
		listView = (XListView) findViewById(R.id.listView);
		nv = (NavigationView) findViewById(R.id.navigationView);
	}

	@Override
	public void listener() {
		nv.getBtn_left().setOnClickListener(this);
		findViewById(R.id.btn_input_comment).setOnClickListener(this);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
	}

	@Override
	public void logicDispose() {
		articleId = getIntent().getStringExtra("articleId");
		authId = getIntent().getStringExtra("authId");
		pid = getIntent().getStringExtra("pid");
		adapter = new ArticleCommentListAdapter(context, comments);
		listView.setAdapter(adapter);
		getData();
	}

	private void getData() {
		// The page and the page size go as one JSON text parameter, for example
		// {"page":2,"count":20}. A null `authId` or `pid` is left out by `blogRequest`.
		DataRequest dr = ArticleDetailActivity.blogRequest("article_comments.action", new BlogCommentListParse(),
				"auth_id", authId, "pid", pid, "article_id", articleId, "param", "{\"page\":" + pageIndex + ",\"count\":20}");
		buildData(dr, new DataCallback<BlogCommentList>() {
			@Override
			public void processData(BlogCommentList result, boolean success) throws Exception {
				// A failed request passes null, which `showPage` treats like an empty page.
				showPage(context, listView, adapter, comments, success ? result.getData() : null, pageIndex);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success or failure, so the list is always unlocked.
				endLoading(listView);
			}
		});
	}

	/** Shows page pageIndex (20 a page) of a list: page 1 replaces rows; the footer stays while full pages come. */
	static <E> void showPage(Context context, XListView listView, BaseAdapter adapter, List<E> rows, List<E> data, int pageIndex) {
		// Clearing only on page 1 means a failed refresh also empties the list.
		if (pageIndex == 1) {
			rows.clear();
		}
		if (data == null || data.isEmpty()) {
			// Empty or missing data shows "empty list" on page 1 and "no more data" on later
			// pages.
			Utils.showToast(context, pageIndex == 1 ? R.string.app_list_data_empty : R.string.listview_no_more_data);
		} else {
			rows.addAll(data);
		}
		adapter.notifyDataSetChanged();
		// A page shorter than 20 is taken as the last one. For example, page 3 with 7 rows appends
		// them and removes the footer, while a full page of 20 keeps it.
		if (data == null || data.size() < 20) {
			listView.removeFootView();
		} else {
			listView.addFootView();
		}
	}

	/** Lets the list refresh and load more again once its request has ended. */
	static void endLoading(XListView listView) {
		// Stops both indicators because one call site serves refresh and load-more alike.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setCanRefresh(true);
		listView.setCanLoadMore(true);
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		// Refresh stays disabled until `endLoading` runs for this request.
		listView.setCanRefresh(false);
		getData();
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		// Load-more stays disabled until the request ends, so one scroll cannot fetch the same
		// page twice.
		listView.setCanLoadMore(false);
		getData();
	}

	@Override
	public void onClick(View v) {
		// A view with id 0 closes the screen; the other listener is the comment input button.
		if (v.getId() == 0) {
			finish();
		} else {
			Intent intent = new Intent(context, ArticleCommentActivity.class);
			// 评论类型1回复2非回复评论数据
			intent.putExtra("commentType", 2);
			intent.putExtra("articleId", articleId);
			intent.putExtra("authId", authId);
			startActivityForResult(intent, REQUEST_COMMENT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_COMMENT && resultCode == RESULT_OK) {
			// Reloads from page 1 so the new comment is shown.
			onRefresh();
		}
	}
}
