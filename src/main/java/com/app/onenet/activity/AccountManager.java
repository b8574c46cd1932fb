/*
 * Lists every bound account through `AccountManagerAdapter`, which calls back into `unbindUser`. A
 * successful unbind removes the account from the database, the list and the current-account slot,
 * then resyncs push tags.
 */
package com.app.onenet.activity;

import android.view.View;
import android.widget.ListView;

import com.app.onenet.ApplicationEx;
import com.app.onenet.OneNetManager;
import com.app.onenet.R;
import com.app.onenet.adapter.AccountManagerAdapter;
import com.app.onenet.db.DBHelper;
import com.app.onenet.model.Base;
import com.app.onenet.model.DataRequest;
import com.app.onenet.model.UserInfo;
import com.app.onenet.parse.DefaultParse;
import com.app.onenet.sync.http.RequestParams;
import com.app.onenet.utils.Utils;
import com.app.onenet.widget.NavigationView;

import java.util.List;

/**
 * The bound accounts, each with its unbind button.
 */
public class AccountManager extends DefaultActivity {
	private NavigationView navigationView;
	private ListView listView;
	private List<UserInfo> userInfos;
	private AccountManagerAdapter adapter;

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.account_manager);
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
		userInfos = DBHelper.getInstance(this).getUsers();
		// The adapter gets this screen so its unbind buttons can call `unbindUser`.
		adapter = new AccountManagerAdapter(this, userInfos, listView, this);
		listView.setAdapter(adapter);
	}

	/** Unbinds the account on the server, then drops it here. */
	public void unbindUser(final UserInfo user) {
		DataRequest<Base> dr = new DataRequest<Base>();
		dr.url = OneNetManager.SERVER_URL + "unbind.action";
		RequestParams params = OneNetManager.gidParams(this);
		// Sent along with the stored `gid` from `gidParams`.
		params.put("authId", user.getAuthId());
		dr.requestParams = params;
		dr.jsonParse = new DefaultParse();
		buildData(dr, new DataCallback<Base>() {
			@Override
			public void processData(Base result, boolean parseState) {
				if (!parseState) {
					Utils.showToast(context, R.string.app_unbind_error);
					return;
				}
				// Deleted from the database before `syncPushTags`, which reads the remaining
				// accounts from there.
				DBHelper.getInstance(context).delUser(user.getAuthId());
				// Removes the same object the adapter shows, so `notifyDataSetChanged` drops its
				// row.
				userInfos.remove(user);
				adapter.notifyDataSetChanged();
				if (user.equals(ApplicationEx.userInfo)) {
					// If the unbound account was the one in use, no account is current afterwards.
					ApplicationEx.userInfo = null;
				}
				OneNetManager.getInstance(context).syncPushTags(false);
			}
		});
	}
}
