/*
 * The home tab lists the stored accounts and the platforms that can still be bound, both read from
 * DBHelper into lists that HomeAdapter shares. The lists are reloaded on every resume, on each
 * account-reminder broadcast and after a successful binding. Pull to refresh asks the server,
 * keeps its answer through OneNetManager and reloads from the database. Tapping an account makes
 * it the current one and opens its messages screen by type. A platform, or an expired account,
 * starts the OAuth sign-in through the tab host.
 */
package com.app.onenet.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;

import com.app.onenet.ApplicationEx;
import com.app.onenet.OnTabActivityResultListener;
import com.app.onenet.OneNetManager;
import com.app.onenet.R;
import com.app.onenet.adapter.HomeAdapter;
import com.app.onenet.beautifulchina.BCHomeActivity;
import com.app.onenet.constant.Constants;
import com.app.onenet.db.DBHelper;
import com.app.onenet.model.DataRequest;
import com.app.onenet.model.HomeList;
import com.app.onenet.model.PlatformInfo;
import com.app.onenet.model.UserInfo;
import com.app.onenet.parse.HomeListParse;
import com.app.onenet.utils.Utils;
import com.app.onenet.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page: the bound accounts with their counts and new counts, then the platforms one can
 * bind. Pull to refresh reloads them from the server.
 */
public class HomeActivity extends DefaultActivity implements XListView.IXListViewListener, OnTabActivityResultListener {
	/**
	 * The order must match the menu items built in the function button's click handler, because
	 * the chosen index selects the screen from this array.
	 */
	private static final Class<?>[] MENU_SCREENS = { AccountManager.class, MyAccountListActivity.class, ChangeSkinActivity.class,
			BCHomeActivity.class };
	private XListView homeListView;
	private View tv_function;
	private HomeAdapter adapter;
	/**
	 * These lists are filled in place and never replaced, since the adapter holds these same list
	 * objects.
	 */
	private final List<UserInfo> userInfos = new ArrayList<UserInfo>();
	private final List<PlatformInfo> platformInfos = new ArrayList<PlatformInfo>();
	private final BroadcastReceiver remindReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showAccounts();
		}
	};

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.home_activity);
	}

	@Override
	public void initView() {
		homeListView = (XListView) findViewById(R.id.homeListView);
		tv_function = findViewById(R.id.tv_function);
	}

	@Override
	public void listener() {
		homeListView.setXListViewListener(this);
		homeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getItemAtPosition(position);
				if (item instanceof PlatformInfo) {
					bind((PlatformInfo) item);
				} else if (item instanceof UserInfo) {
					UserInfo user = (UserInfo) item;
					// An account whose auth id is listed as expired is bound again instead of
					// opened.
					if (ApplicationEx.expiredAccounts.contains(user.getAuthId())) {
						bind(user.getPlatformInfo());
						return;
					}
					ApplicationEx.userInfo = user;
					// The global current account and auth id are switched before the next screen
					// starts, so that screen reads them.
					Constants.AUTH_ID = user.getAuthId();
					// Type 1 opens the weibo messages screen and type 2 the blog one; any other
					// type, or none, does nothing.
					if (user.getType() != null && user.getType() == 1) {
						startActivity(new Intent(context, MyTiddingsActivity.class).putExtra("userInfo", user));
					} else if (user.getType() != null && user.getType() == 2) {
						startActivity(new Intent(context, BlogTiddingsActivity.class).putExtra("userInfo", user));
					}
				}
			}
		});
		tv_function.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] items = { getString(R.string.app_title_accountmanager_activity), getString(R.string.app_tx_title_myaccount_list),
						getString(R.string.app_title_skin_activity), "美丽中国城乡评选" };
				Utils.showBottomAlert(host(), null, items, null, new Utils.OnAlertSelectId() {
					@Override
					public void onClick(int which) {
						startActivity(new Intent(context, MENU_SCREENS[which]));
					}
				}, null);
			}
		});
		findViewById(R.id.btn_home_write).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, NewWeiboActivity.class));
			}
		});
		// The receiver is registered here and unregistered in onDestroy. Because it is not
		// exported, only broadcasts from this app reach it.
		registerReceiver(remindReceiver, new IntentFilter(OneNetManager.ACTION_ACCOUNT_REMIND), Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public void logicDispose() {
		// showAccounts, called from onResume and the receiver, needs this adapter. It exists in
		// time because onCreate runs logicDispose before any resume.
		adapter = new HomeAdapter(this, homeListView, userInfos, platformInfos);
		homeListView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		showAccounts();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(remindReceiver);
		super.onDestroy();
	}

	/**
	 * A tab's child uses the tab host for dialogs and for startActivityForResult, so the result
	 * comes back to MainActivity.
	 */
	private Activity host() {
		return getParent() != null ? getParent() : this;
	}

	/** Shows the kept accounts and platforms. */
	private void showAccounts() {
		DBHelper dbHelper = DBHelper.getInstance(this);
		userInfos.clear();
		userInfos.addAll(dbHelper.getUsers());
		platformInfos.clear();
		platformInfos.addAll(dbHelper.getPlatforms());
		adapter.notifyDataSetChanged();
	}

	/** Opens the platform's sign-in; the tab host hands its result back to onTabActivityResult. */
	private void bind(PlatformInfo platform) {
		Intent intent = new Intent(this, OauthActivity.class);
		intent.putExtra("pid", platform.getPid());
		intent.putExtra("platform", platform);
		// This uses request code 1. MainActivity passes the result on to the current tab's
		// onTabActivityResult.
		host().startActivityForResult(intent, 1);
	}

	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			showAccounts();
		}
	}

	@Override
	public void onRefresh() {
		DataRequest<HomeList> dr = new DataRequest<HomeList>();
		dr.url = OneNetManager.SERVER_URL + "home_list.action";
		dr.requestParams = OneNetManager.gidParams(this);
		dr.jsonParse = new HomeListParse();
		// No dialog is shown, because the list's pull header already shows the refresh.
		dr.showDialgFlag = false;
		buildData(dr, new DataCallback<HomeList>() {
			@Override
			public void processData(HomeList result, boolean parseState) {
				// Only a successful state replaces the kept accounts; on failure the list stays as
				// it was.
				if (parseState) {
					OneNetManager.getInstance(context).keepAccounts(result.getAccouts(), result.getReminds(), result.getPlatforms());
					showAccounts();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// After super closes the dialog, the pull header is reset. This happens whatever
				// the outcome, including no network, where buildData calls onFinish directly.
				homeListView.stopRefresh();
			}
		});
	}

	/**
	 * The home list is loaded whole, so there is nothing more to page.
	 */
	@Override
	public void onLoadMore() {
	}
}
