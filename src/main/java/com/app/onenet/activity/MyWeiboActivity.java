/*
 * Lists my weibo posts through PagedListActivity, either one account's posts or those of all
 * type-1 accounts together. A UserInfo with no auth id sits first in accounts and stands for all
 * of them. choose switches the chosen account, builds a fresh adapter over new rows and reloads
 * from page 1. request sends the chosen account's auth id, or all the ids joined by commas. The
 * title opens a pop-up list of accounts, and the back button closes the screen.
 */
package com.app.onenet.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.app.onenet.OneNetManager;
import com.app.onenet.R;
import com.app.onenet.adapter.MyWeiboAdapter;
import com.app.onenet.adapter.PopAccountAdapter;
import com.app.onenet.constant.Constants;
import com.app.onenet.db.DBHelper;
import com.app.onenet.model.DataRequest;
import com.app.onenet.model.PlatformInfo;
import com.app.onenet.model.Status;
import com.app.onenet.model.StatusList;
import com.app.onenet.model.UserInfo;
import com.app.onenet.parse.StatusListParse;
import com.app.onenet.sync.http.RequestParams;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 我的微博: the posts of the account chosen in the title's pop-up list, or of all the weibo
 * accounts mixed, each with its platform badge.
 */
public class MyWeiboActivity extends PagedListActivity<StatusList, Status> implements View.OnClickListener {

	private static final String URL = OneNetManager.SERVER_URL + "my_weibo.action";
	/** index 0 stands for all accounts */
	private List<UserInfo> accounts = new ArrayList<UserInfo>();
	/**
	 * Set by choose in logicDispose and never null afterwards; request compares against it.
	 */
	private UserInfo choosedUser;
	private PopupWindow popupWindow;

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.myweibo_activity);
	}

	@Override
	public void listener() {
		super.listener();
		nv.getBtn_left().setOnClickListener(this);
		nv.getTv_title().setOnClickListener(this);
	}

	@Override
	public void logicDispose() {
		UserInfo all = new UserInfo();
		all.setNickName(getString(R.string.app_title_myweibo_activity));
		accounts.add(all);
		accounts.addAll(DBHelper.getInstance(context).getUsers(1));
		choose(all);
	}

	private void choose(UserInfo user) {
		choosedUser = user;
		nv.getTv_title().setText(user.getNickName());
		// The all-accounts entry has no auth id. It makes the adapter show mixed rows and leaves
		// the global AUTH_ID as it was.
		boolean mix = user.getAuthId() == null;
		if (!mix) {
			Constants.AUTH_ID = user.getAuthId();
		}
		// A new list and adapter are made for each choice, so rows from the previous account never
		// show under the new one.
		rows = new LinkedList<Status>();
		MyWeiboAdapter myWeiboAdapter = new MyWeiboAdapter(context, rows, listView, mix);
		// Only real accounts carry a platform; the all-accounts entry is skipped.
		List<PlatformInfo> platforms = new ArrayList<PlatformInfo>();
		for (UserInfo u : accounts) {
			if (u.getPlatformInfo() != null) {
				platforms.add(u.getPlatformInfo());
			}
		}
		myWeiboAdapter.setPlatForms(platforms);
		adapter = myWeiboAdapter;
		listView.setAdapter(adapter);
		// Every choice restarts at page 1.
		pageIndex = 1;
		getData(true);
	}

	@Override
	DataRequest<?> request() {
		StringBuilder authIds = new StringBuilder();
		for (UserInfo u : accounts) {
			// Under all, every real account is included; otherwise only the account equal to the
			// chosen one. With accounts a1 and a2 under all, the result is "a1,a2".
			if (u.getAuthId() != null && (choosedUser.getAuthId() == null || choosedUser.equals(u))) {
				authIds.append(authIds.length() > 0 ? "," : "").append(u.getAuthId());
			}
		}
		RequestParams params = new RequestParams();
		params.put("auth_ids", authIds.toString());
		params.put("page", String.valueOf(pageIndex));
		params.put("count", String.valueOf(COUNT));
		DataRequest<StatusList> dr = new DataRequest<StatusList>();
		dr.url = URL;
		dr.requestParams = params;
		dr.jsonParse = new StatusListParse();
		return dr;
	}

	@Override
	List<Status> rowsOf(StatusList result, boolean refresh) {
		return result.getData() == null ? new ArrayList<Status>() : result.getData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Status status = (Status) parent.getItemAtPosition(position);
		if (status != null) {
			Intent intent = new Intent(context, WeiboInfoDetailActivity.class);
			intent.putExtra("status", status);
			// Each post carries its own account, which matters in the mixed list.
			intent.putExtra("authId", String.valueOf(status.getAuthId()));
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == nv.getBtn_left()) {
			finish();
			return;
		}
		// Any click other than the back button is on the title. A new list and pop-up are built
		// each time, with the chosen account handed to the adapter.
		ListView lv = new ListView(context);
		lv.setAdapter(new PopAccountAdapter(context, accounts, R.layout.pop_list_item, choosedUser));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pop-up is closed before choose reloads the list.
				popupWindow.dismiss();
				choose(accounts.get(position));
			}
		});
		popupWindow = new PopupWindow(lv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.showAsDropDown(nv);
	}
}
