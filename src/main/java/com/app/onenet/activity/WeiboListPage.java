/*
 * Drives a paged server list for the weibo screens. A subclass supplies the adapter, the way rows
 * are pulled out of a parsed result, and what a tapped row opens. This class builds the signed
 * page requests, merges each page into the shared items list, and updates the list's footer and
 * refresh indicators. The constructor wires the list view at once, but nothing is fetched until
 * the owner calls load(false); after that, pull-to-refresh and load-more call load again.
 * pageIndex counts the pages loaded so far and changes only when a request succeeds.
 */
package com.app.onenet.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.app.onenet.model.DataRequest;
import com.app.onenet.parse.BaseParser;
import com.app.onenet.sync.http.RequestParams;
import com.app.onenet.utils.SignatureHelper;
import com.app.onenet.widget.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/**
 * A list of the weibo screens filled from a server action 20 rows a page, with pull to refresh
 * and load more; a tapped row goes to open().
 */
abstract class WeiboListPage<T, E> implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	static final String WEIBO_SERVER = "http://app.service.example/ywtServer2/";
	static final int PAGE_SIZE = 20;

	final DefaultActivity host;
	final XListView listView;
	final List<E> items = new ArrayList<E>();
	final BaseAdapter adapter;
	private final BaseParser<T> parser;
	private final String action;
	private final String[] params;
	int pageIndex;

	/**
	 * A signed request to the weibo server's ACTION.action with the given name/value pairs.
	 */
	static DataRequest request(String action, BaseParser<?> parser, String... params) {
		// Pairs are read as name, then value. A trailing odd element is dropped, and a repeated
		// name keeps its last value. The TreeMap hands the pairs to SignatureHelper.sigParams in
		// key order.
		TreeMap<String, String> treeMap = new TreeMap<String, String>();
		for (int i = 0; i + 1 < params.length; i += 2) {
			treeMap.put(params[i], params[i + 1]);
		}
		SignatureHelper.sigParams(treeMap);
		DataRequest dr = new DataRequest();
		dr.url = WEIBO_SERVER + action + ".action";
		dr.requestParams = new RequestParams(treeMap);
		dr.jsonParse = parser;
		return dr;
	}

	WeiboListPage(DefaultActivity host, XListView listView, BaseParser<T> parser, String action, String... params) {
		this.host = host;
		this.listView = listView;
		this.parser = parser;
		this.action = action;
		this.params = params;
		// adapter() runs inside this constructor, so an implementation may rely on items but not
		// on fields declared in its own subclass, which are not yet set.
		adapter = adapter(listView);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(this);
	}

	abstract BaseAdapter adapter(XListView lv);

	abstract List<E> dataOf(T result);

	abstract void open(E item);

	void load(final boolean more) {
		String[] all = Arrays.copyOf(params, params.length + 4);
		all[params.length] = "page";
		// A refresh asks for page 1 and load-more asks for the page after pageIndex; e.g. after
		// two loaded pages, load-more asks for page 3.
		all[params.length + 1] = String.valueOf(more ? pageIndex + 1 : 1);
		all[params.length + 2] = "count";
		all[params.length + 3] = String.valueOf(PAGE_SIZE);
		DataRequest dr = request(action, parser, all);
		// The progress dialog shows only while nothing has loaded yet; later refreshes rely on the
		// list's own indicator.
		dr.showDialgFlag = pageIndex == 0;
		host.buildData(dr, host.new DataCallback<T>() {
			@Override
			public void processData(T result, boolean success) {
				if (!success) {
					return;
				}
				List<E> data = dataOf(result);
				// pageIndex and the list change only here, on success, so a failed load-more asks
				// for the same page next time.
				pageIndex = more ? pageIndex + 1 : 1;
				if (!more) {
					items.clear();
				}
				if (data != null) {
					items.addAll(data);
				}
				adapter.notifyDataSetChanged();
				// A full page of 20 rows keeps the load-more footer, since more may follow; a
				// short page (e.g. 7 rows) or no data removes it.
				if (data != null && data.size() >= PAGE_SIZE) {
					listView.addFootView();
				} else {
					listView.removeFootView();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Both indicators are stopped because the same callback ends refreshes and
				// load-mores alike.
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		});
	}

	@Override
	public void onRefresh() {
		load(false);
	}

	@Override
	public void onLoadMore() {
		load(true);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition goes through the list's adapter, so a list header does not shift the
		// index; a null item is ignored.
		Object item = parent.getItemAtPosition(position);
		if (item != null) {
			open((E) item);
		}
	}
}
