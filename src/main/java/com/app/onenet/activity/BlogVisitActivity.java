/*
 * Shows the logged-in user's blog visit records as a paged list in an XListView, with
 * pull-to-refresh and load-more. getData builds a signed request for the current page (count 20),
 * and its callback replaces the list on refresh or appends to it on load-more; loadMoreTag tells
 * the two apart. On the first request, a cached response keyed by URL plus auth id is shown while
 * the call runs, and every refresh that returns data rewrites that cache. Failures step the page
 * counter back and re-enable the list's gestures.
 */
package com.app.onenet.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.adapter.BlogVisitAdapter;
import com.app.onenet.model.BlogVisitList;
import com.app.onenet.model.DataRequest;
import com.app.onenet.parse.BlogVisitListParse;
import com.app.onenet.sync.http.RequestParams;
import com.app.onenet.utils.CacheUtils;
import com.app.onenet.utils.SignatureHelper;
import com.app.onenet.utils.TimeUtils;
import com.app.onenet.utils.Utils;
import com.app.onenet.widget.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class BlogVisitActivity extends DefaultActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private XListView listView;
	private BlogVisitAdapter blogVisitAdapter;
	/**
	 * True while the current request is a load-more; it chooses append over replace in processData
	 * and makes rollBackPage decrement.
	 */
	private boolean loadMoreTag;
	private Map<String, Object> pageParam = new HashMap<String, Object>();
	/**
	 * Only the first request shows the dialog and reads the cache; onStart clears this flag after
	 * that one time.
	 */
	private boolean isFirst = true;
	/**
	 * One-based page number: onRefresh resets it to 1, and onLoadMore raises it before requesting.
	 */
	private int pageIndex = 1;
	private List<BlogVisitList.BlogVisit> blogVisits = new ArrayList<BlogVisitList.BlogVisit>();

	@Override
	public void logicDispose() {
		getData();
	}

	public void getData() {
		// pageParam is reused across calls, so these puts overwrite the previous page and count
		// rather than adding keys.
		pageParam.put("page", pageIndex);
		pageParam.put("count", 20);

		// Every parameter is put into the sorted map before sigParams is called on it, so the
		// param JSON is in place when signing runs.
		TreeMap<String, String> treeMap = new TreeMap<String, String>();
		treeMap.put("auth_id", ApplicationEx.userInfo.getAuthId());
		treeMap.put("visit_name", ApplicationEx.userInfo.getUserName());
		treeMap.put("param", new JSONObject(pageParam).toString());
		SignatureHelper.sigParams(treeMap);

		final DataRequest<BlogVisitList> dr = new DataRequest<BlogVisitList>();
		dr.showDialgFlag = isFirst;
		dr.url = "http://api.example/ywtBlog/foot_list.action";
		dr.requestParams = new RequestParams(treeMap);
		dr.jsonParse = new BlogVisitListParse();

		this.buildData(dr, new DataCallback<BlogVisitList>() {

			@Override
			public void onStart() {
				// On first load, show the cached list (keyed by url + auth id) before the request returns
				if (isFirst) {
					String jsonStr = CacheUtils.getFixedUrlCache(dr.url + ApplicationEx.userInfo.getAuthId());
					if (!TextUtils.isEmpty(jsonStr)) {
						// A cache hit drops the loading dialog, since a list is already on screen.
						dr.showDialgFlag = false;
						BlogVisitList blogVisitList = new BlogVisitListParse().parseJSON(jsonStr);
						if (blogVisitList != null) {
							blogVisits = blogVisitList.getData();
							blogVisitAdapter = new BlogVisitAdapter(context, blogVisits);
							listView.setAdapter(blogVisitAdapter);
							listView.setOnLoad();
						}
					}
					isFirst = false;
				}
			}

			@Override
			public void processData(BlogVisitList result, boolean parseJsonState) throws Exception {
				if (parseJsonState) {
					List<BlogVisitList.BlogVisit> data = result.getData();
					if (loadMoreTag) {
						listView.stopLoadMore();
						listView.setCanLoadMore(true);

						if (data != null && data.size() > 0) {
							blogVisits.addAll(data);
							blogVisitAdapter.notifyDataSetChanged();
							// A short page marks the end: with 20 per page, a load-more returning
							// 13 items removes the footer so no further page is offered.
							if (data.size() < 20) {
								listView.removeFootView();
							} else {
								listView.addFootView();
							}
						} else {
							listView.removeFootView();
							Utils.showToast(BlogVisitActivity.this, R.string.listview_no_more_data);
						}
					} else {
						listView.stopLoadMore();
						listView.setRefreshTime(TimeUtils.toString(new Date(), "MM-dd HH:mm"));
						listView.stopRefresh();
						listView.setCanRefresh(true);

						if (data != null && data.size() > 0) {
							// Refresh replaces the list object and builds a new adapter; if the
							// refresh returns nothing, the previous list stays and only a toast is
							// shown.
							blogVisits = data;
							blogVisitAdapter = new BlogVisitAdapter(BlogVisitActivity.this, blogVisits);
							listView.setAdapter(blogVisitAdapter);
							// The whole result is stored as JSON so the next first load can parse
							// it back with BlogVisitListParse in onStart.
							String jsonString = new Gson().toJson(result);
							CacheUtils.setFixedUrlCache(jsonString, dr.url + ApplicationEx.userInfo.getAuthId());
							if (data.size() < 20) {
								listView.removeFootView();
							} else {
								listView.addFootView();
							}
						} else {
							Utils.showToast(context, R.string.app_list_data_empty);
							listView.removeFootView();
						}
					}

				} else {
					Utils.showToast(context, R.string.app_parse_error);
					// A parse failure is handled like a network failure, so the failed page is
					// requested again next time.
					rollBackPage();
				}

			}

			@Override
			public void onFinish() {
				// Whatever the outcome, the list's spinners stop and both gestures are re-enabled
				// here.
				super.onFinish();
				listView.stopRefresh();
				listView.stopLoadMore();
				listView.setCanRefresh(true);
				listView.setCanLoadMore(true);
			}

			@Override
			public void onFailed(Throwable error) {
				super.onFailed(error);
				rollBackPage();
				listView.stopRefresh();
				listView.stopLoadMore();
				listView.setCanRefresh(true);
				listView.setCanLoadMore(true);
			}

			@Override
			public void onError() {
				super.onError();
				rollBackPage();
				listView.stopRefresh();
				listView.stopLoadMore();
				listView.setCanRefresh(true);
				listView.setCanLoadMore(true);
			}

			@Override
			public void onNetFailed() {
				super.onNetFailed();
				rollBackPage();
				listView.stopRefresh();
				listView.stopLoadMore();
				listView.setCanRefresh(true);
				listView.setCanLoadMore(true);
			}
		});
	}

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
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadMoreTag = false;
		getData();
		// Refresh is blocked after the request starts; the callbacks re-enable it when the
		// response or failure arrives.
		listView.setCanRefresh(false);
	}

	@Override
	public void onLoadMore() {
		// Incrementing first makes getData ask for the next page, e.g. page 2 after the first
		// load; rollBackPage undoes it on failure.
		pageIndex ++;
		loadMoreTag = true;
		listView.setCanLoadMore(false);
		getData();
	}

	// a failed load-more steps pageIndex back, so the next load-more asks for the same page again
	private void rollBackPage() {
		if (loadMoreTag) {
			pageIndex--;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is ignored and the rest are shifted by one, so tapping position 3 opens
		// blogVisits.get(2).
		if (position != 0) {
			BlogVisitList.BlogVisit blogVisit = blogVisits.get(position - 1);
			Intent intent = new Intent(context, BlogPersonalInfoActivity.class);
			intent.putExtra("authId", ApplicationEx.userInfo.getAuthId());
			intent.putExtra("userName", blogVisit.user_name);
			intent.putExtra("userPic", blogVisit.user_pic);
			context.startActivity(intent);
		}
	}

}
