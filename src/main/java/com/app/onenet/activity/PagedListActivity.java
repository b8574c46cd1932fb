/*
 * Shared paging for list screens. A subclass sets rows and adapter, supplies request for the
 * current pageIndex and rowsOf to pull rows from the parsed answer, then calls getData(true). Pull
 * to refresh resets pageIndex to 1 and replaces the rows; load more advances it and appends. A
 * page shorter than COUNT removes the footer, so no further load is offered.
 */
package com.app.onenet.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.app.onenet.R;
import com.app.onenet.model.DataRequest;
import com.app.onenet.utils.TimeUtils;
import com.app.onenet.utils.Utils;
import com.app.onenet.widget.NavigationView;
import com.app.onenet.widget.XListView;

import java.util.Date;
import java.util.List;

/**
 * A Mine screen that lists the server's answer in its XListView (R.id.listView) COUNT rows a page,
 * with pull to refresh and load more, and a back button; an answer that is no good shows the server error.
 */
abstract class PagedListActivity<T, E> extends DefaultActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	/**
	 * Page size sent by subclasses as count, and the threshold that marks the last page.
	 */
	static final int COUNT = 20;
	NavigationView nv;
	XListView listView;
	/** the rows that adapter shows */
	List<E> rows;
	BaseAdapter adapter;
	/**
	 * One-based page number that request reads.
	 */
	int pageIndex = 1;

	/** The request for page pageIndex. */
	abstract DataRequest<?> request();

	/** The rows of a successful answer, or null when it holds none. */
	abstract List<E> rowsOf(T result, boolean refresh);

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

	void getData(final boolean refresh) {
		DataRequest<?> dr = request();
		// Only a first load into an empty list shows the progress dialog. rows must already exist
		// here, so subclasses set it before calling getData.
		dr.showDialgFlag = refresh && rows.isEmpty();
		buildData(dr, new DataCallback<T>() {
			@Override
			public void processData(T result, boolean success) {
				// A failed request and a null from rowsOf are treated alike: a toast, with rows
				// and footer untouched.
				List<E> data = success ? rowsOf(result, refresh) : null;
				if (data == null) {
					Utils.showToast(context, R.string.app_server_error);
					return;
				}
				// Cleared only after new rows arrive, so a failed refresh keeps the old list on
				// screen.
				if (refresh) {
					rows.clear();
					listView.setRefreshTime(TimeUtils.toString(new Date(), "MM-dd HH:mm"));
				}
				rows.addAll(data);
				adapter.notifyDataSetChanged();
				// With COUNT 20, a page of 20 keeps the footer for more, and a page of 7 marks the
				// last page.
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
		// Advanced before request() reads it, so the next page is asked for.
		pageIndex++;
		getData(false);
	}
}
