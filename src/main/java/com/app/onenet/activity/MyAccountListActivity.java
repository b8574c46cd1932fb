/*
 * Lists my weibo accounts (DBHelper users of type 1) with details fetched from the server, one
 * request per account. Each answer is appended as it arrives, so rows appear in reply order rather
 * than account order. An account whose request fails, or whose state is not successful, is left
 * out.
 */
package com.app.onenet.activity;

import android.view.View;
import android.widget.ListView;

import com.app.onenet.R;
import com.app.onenet.OneNetManager;
import com.app.onenet.adapter.MyAccountAdapter;
import com.app.onenet.db.DBHelper;
import com.app.onenet.model.DataRequest;
import com.app.onenet.model.MyAccount;
import com.app.onenet.model.UserInfo;
import com.app.onenet.parse.MyAccountParse;
import com.app.onenet.sync.http.RequestParams;
import com.app.onenet.widget.NavigationView;

import java.util.ArrayList;
import java.util.List;

/**
 * My accounts with their counts and new-item counts, each fetched from the server.
 */
public class MyAccountListActivity extends DefaultActivity {
	private NavigationView navigationView;
	private ListView listView;
	private final List<MyAccount> myAccounts = new ArrayList<MyAccount>();
	private MyAccountAdapter adapter;

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.platform_list_activity);
	}

	@Override
	public void initView() {
		navigationView = (NavigationView) findViewById(R.id.navigationView);
		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	public void listener() {
		navigationView.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void logicDispose() {
		adapter = new MyAccountAdapter(this, myAccounts, listView);
		listView.setAdapter(adapter);
		// All the requests start at once. With no type-1 accounts, the list stays empty.
		for (UserInfo user : DBHelper.getInstance(this).getUsers(1)) {
			DataRequest<MyAccount> dr = new DataRequest<MyAccount>();
			dr.url = OneNetManager.SERVER_URL + "myaccount.action";
			RequestParams params = new RequestParams();
			params.put("authId", user.getAuthId());
			dr.requestParams = params;
			dr.jsonParse = new MyAccountParse();
			dr.showDialgFlag = false;
			buildData(dr, new DataCallback<MyAccount>() {
				@Override
				public void processData(MyAccount result, boolean parseState) {
					if (parseState) {
						// myAccounts changes only here, in the callback on the main thread, and
						// the adapter is told each time.
						myAccounts.add(result);
						adapter.notifyDataSetChanged();
					}
				}
			});
		}
	}
}
