/*
 * Hosts four embedded activities as tabs under one title bar and keeps a local city table in step
 * with the server. onCreate builds a LocalActivityManager, attaches it to the TabHost, adds the
 * four tabs tagged a to d and opens tab a. onClick switches the tab, the title and the highlight
 * drawables, and the lifecycle overrides forward each state change to the embedded activities.
 * logicDispose asks the server for a user count and posts a handler message when that count
 * differs from the local database count. processHandler then calls loadCityDatas, which downloads
 * the full list and rewrites the table on a background thread.
 */
package com.app.onenet.beautifulchina;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.app.onenet.ActivityManager;
import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.activity.DefaultActivity;
import com.app.onenet.activity.NewWeiboActivity;
import com.app.onenet.beautifulchina.db.BCDBHelper;
import com.app.onenet.beautifulchina.model.BCAllUserItem;
import com.app.onenet.beautifulchina.model.BCCityCount;
import com.app.onenet.beautifulchina.model.BCUserItem;
import com.app.onenet.beautifulchina.parse.BCAllUserItemParse;
import com.app.onenet.beautifulchina.parse.BCCityCountParse;
import com.app.onenet.model.DataRequest;
import com.app.onenet.sync.http.RequestParams;
import com.app.onenet.utils.ThemeUtils;
import com.app.onenet.widget.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class BCHomeActivity extends DefaultActivity implements View.OnClickListener {

	/**
	 * Filled by initPics with the three entries of share_pics, in order.
	 */
	private List<String> pics = new ArrayList<String>();
	private String[] share_pics = {
			"http://images.photohost.example/onenet/ac/bc_1.jpg",
			"http://images.photohost.example/onenet/ac/bc_2.jpg",
			"http://images.photohost.example/onenet/ac/bc_3.jpg" };


	private NavigationView nv;
	private Button share;

	private BCAllUserItem dataObject;

	private Intent tabIntent1, tabIntent2, tabIntent3, tabIntent4;
	/**
	 * Public and static, so other classes can reach this TabHost without an instance; it is
	 * assigned in onCreate.
	 */
	public static TabHost tabhost;
	/**
	 * Tab buttons and their enclosing rows. Each button and its row map to the same tab in
	 * onClick, and both get their backgrounds swapped on a tab change.
	 */
	private Button tab_0, tab_1, tab_2, tab_3;
	private RelativeLayout rl_0, rl_1, rl_2, rl_3;
	/** Runs the tabs' activities; this screen passes its resume, pause, stop and destroy on to it. */
	private LocalActivityManager activityGroup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Single mode (true) keeps only one embedded activity resumed at a time, so switching tabs
		// pauses the previous one.
		activityGroup = new LocalActivityManager(this,
				true);
		tabhost = (TabHost) findViewById(android.R.id.tabhost);
		// The manager must receive the create call before TabHost.setup takes it, and setup must
		// come before the addTab calls in init, because a TabHost refuses intent-based tab content
		// without an activity manager.
		activityGroup.dispatchCreate(savedInstanceState);
		tabhost.setup(activityGroup);
		// init must run first, because it adds the tag selected below and assigns tab_0 to rl_3,
		// which the theme block dereferences.
		init();
		initPics();
		tabhost.setCurrentTabByTag("a");
		nv.getTv_title().setText("网友参与");
		// This applies the same highlight as the first case of onClick. The default theme only
		// swaps the button images, while any other theme also swaps the row backgrounds to mark
		// the selected tab.
		if (ApplicationEx.mTheme == ThemeUtils.THEME_DEFAULT) {
			tab_0.setBackgroundResource(R.drawable.bc_tab1_ped);
			tab_1.setBackgroundResource(R.drawable.bc_tab2_unp);
			tab_2.setBackgroundResource(R.drawable.bc_tab3_unp);
			tab_3.setBackgroundResource(R.drawable.bc_tab4_unp);
		} else {
			tab_0.setBackgroundResource(R.drawable.btn_bc_tabh_1_res);
			tab_1.setBackgroundResource(R.drawable.btn_bc_tabh_2_nor);
			tab_2.setBackgroundResource(R.drawable.btn_bc_tabh_3_nor);
			tab_3.setBackgroundResource(R.drawable.btn_bc_tabh_4_nor);
			rl_0.setBackgroundResource(R.drawable.bg_tabh_red_res);
			rl_1.setBackgroundResource(R.drawable.bg_tabh_red_nor);
			rl_2.setBackgroundResource(R.drawable.bg_tabh_red_nor);
			rl_3.setBackgroundResource(R.drawable.bg_tabh_red_nor);
		}
	}

	@Override
	protected void processHandler(Message msg) {
		// The message content is ignored, so any message triggers a full reload of the user list.
		loadCityDatas();
	}

	@Override
	public void onClick(View v) {
		// A button and its enclosing row share a case, so tapping either opens the same tab. Each
		// case resets all four buttons so that exactly one shows as selected.
		switch (v.getId()) {
		case R.id.rl_0:
		case R.id.radio_button0:
			tabhost.setCurrentTabByTag("a");
			nv.getTv_title().setText("网友参与");
			if (ApplicationEx.mTheme == ThemeUtils.THEME_DEFAULT) {
				tab_0.setBackgroundResource(R.drawable.bc_tab1_ped);
				tab_1.setBackgroundResource(R.drawable.bc_tab2_unp);
				tab_2.setBackgroundResource(R.drawable.bc_tab3_unp);
				tab_3.setBackgroundResource(R.drawable.bc_tab4_unp);
			} else {
				tab_0.setBackgroundResource(R.drawable.btn_bc_tabh_1_res);
				tab_1.setBackgroundResource(R.drawable.btn_bc_tabh_2_nor);
				tab_2.setBackgroundResource(R.drawable.btn_bc_tabh_3_nor);
				tab_3.setBackgroundResource(R.drawable.btn_bc_tabh_4_nor);
				rl_0.setBackgroundResource(R.drawable.bg_tabh_red_res);
				rl_1.setBackgroundResource(R.drawable.bg_tabh_red_nor);
				rl_2.setBackgroundResource(R.drawable.bg_tabh_red_nor);
				rl_3.setBackgroundResource(R.drawable.bg_tabh_red_nor);
			}
			break;
		case R.id.rl_1:
		case R.id.radio_button1:
			tabhost.setCurrentTabByTag("b");
			nv.getTv_title().setText("候选名单");
			if (ApplicationEx.mTheme == ThemeUtils.THEME_DEFAULT) {
				tab_0.setBackgroundResource(R.drawable.bc_tab1_unp);
				tab_1.setBackgroundResource(R.drawable.bc_tab2_ped);
				tab_2.setBackgroundResource(R.drawable.bc_tab3_unp);
				tab_3.setBackgroundResource(R.drawable.bc_tab4_unp);
			} else {
				tab_0.setBackgroundResource(R.drawable.btn_bc_tabh_1_nor);
				tab_1.setBackgroundResource(R.drawable.btn_bc_tabh_2_res);
				tab_2.setBackgroundResource(R.drawable.btn_bc_tabh_3_nor);
				tab_3.setBackgroundResource(R.drawable.btn_bc_tabh_4_nor);
				rl_0.setBackgroundResource(R.drawable.bg_tabh_red_nor);
				rl_1.setBackgroundResource(R.drawable.bg_tabh_red_res);
				rl_2.setBackgroundResource(R.drawable.bg_tabh_red_nor);
				rl_3.setBackgroundResource(R.drawable.bg_tabh_red_nor);
			}
			break;
		case R.id.rl_2:
		case R.id.radio_button2:
			tabhost.setCurrentTabByTag("c");
			nv.getTv_title().setText("48小时排行榜");
			if (ApplicationEx.mTheme == ThemeUtils.THEME_DEFAULT) {
				tab_0.setBackgroundResource(R.drawable.bc_tab1_unp);
				tab_1.setBackgroundResource(R.drawable.bc_tab2_unp);
				tab_2.setBackgroundResource(R.drawable.bc_tab3_ped);
				tab_3.setBackgroundResource(R.drawable.bc_tab4_unp);
			} else {
				tab_0.setBackgroundResource(R.drawable.btn_bc_tabh_1_nor);
				tab_1.setBackgroundResource(R.drawable.btn_bc_tabh_2_nor);
				tab_2.setBackgroundResource(R.drawable.btn_bc_tabh_3_res);
				tab_3.setBackgroundResource(R.drawable.btn_bc_tabh_4_nor);
				rl_0.setBackgroundResource(R.drawable.bg_tabh_red_nor);
				rl_1.setBackgroundResource(R.drawable.bg_tabh_red_nor);
				rl_2.setBackgroundResource(R.drawable.bg_tabh_red_res);
				rl_3.setBackgroundResource(R.drawable.bg_tabh_red_nor);
			}
			break;
		case R.id.rl_3:
		case R.id.radio_button3:
			tabhost.setCurrentTabByTag("d");
			nv.getTv_title().setText("我的");
			if (ApplicationEx.mTheme == ThemeUtils.THEME_DEFAULT) {
				tab_0.setBackgroundResource(R.drawable.bc_tab1_unp);
				tab_1.setBackgroundResource(R.drawable.bc_tab2_unp);
				tab_2.setBackgroundResource(R.drawable.bc_tab3_unp);
				tab_3.setBackgroundResource(R.drawable.bc_tab4_ped);
			} else {
				tab_0.setBackgroundResource(R.drawable.btn_bc_tabh_1_nor);
				tab_1.setBackgroundResource(R.drawable.btn_bc_tabh_2_nor);
				tab_2.setBackgroundResource(R.drawable.btn_bc_tabh_3_nor);
				tab_3.setBackgroundResource(R.drawable.btn_bc_tabh_4_res);
				rl_0.setBackgroundResource(R.drawable.bg_tabh_red_nor);
				rl_1.setBackgroundResource(R.drawable.bg_tabh_red_nor);
				rl_2.setBackgroundResource(R.drawable.bg_tabh_red_nor);
				rl_3.setBackgroundResource(R.drawable.bg_tabh_red_res);
			}
			break;
		// left navigation button
		case 0:
			finish();
			break;
		// right navigation button
		case 1:
			intent = new Intent(BCHomeActivity.this, NewWeiboActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		activityGroup.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passes on whether this screen is finishing, so the embedded activities are told the
		// same.
		activityGroup.dispatchPause(isFinishing());
	}

	@Override
	protected void onStop() {
		super.onStop();
		activityGroup.dispatchStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityGroup.dispatchDestroy(isFinishing());
		ActivityManager.getScreenManager().popAllActivityExceptOne(
				BCHomeActivity.class);
	}

	/**
	 * Registers the four tabs in tag order a, b, c, d, each backed by an intent for its activity.
	 * It then looks up the tab buttons and rows and routes their clicks to onClick.
	 */
	private void init() {
		tabIntent1 = new Intent(BCHomeActivity.this,
				BCParticipationActivity.class);
		// The empty indicator leaves the TabHost's own tab strip blank; the selected tab is shown
		// through the buttons and rows looked up below.
		tabhost.addTab(tabhost.newTabSpec("a").setIndicator("")
				.setContent(tabIntent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabIntent2 = new Intent(BCHomeActivity.this,
				BCChosenListActivity.class);
		tabhost.addTab(tabhost.newTabSpec("b").setIndicator("")
				.setContent(tabIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabIntent3 = new Intent(BCHomeActivity.this, BCTopNActivity.class);
		tabhost.addTab(tabhost.newTabSpec("c").setIndicator("")
				.setContent(tabIntent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabIntent4 = new Intent(BCHomeActivity.this, BCMineActivity.class);
		tabhost.addTab(tabhost.newTabSpec("d").setIndicator("")
				.setContent(tabIntent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tab_0 = (Button) findViewById(R.id.radio_button0);
		tab_1 = (Button) findViewById(R.id.radio_button1);
		tab_2 = (Button) findViewById(R.id.radio_button2);
		tab_3 = (Button) findViewById(R.id.radio_button3);
		rl_0 = (RelativeLayout) findViewById(R.id.rl_0);
		rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
		rl_2 = (RelativeLayout) findViewById(R.id.rl_2);
		rl_3 = (RelativeLayout) findViewById(R.id.rl_3);
		tab_0.setOnClickListener(this);
		tab_1.setOnClickListener(this);
		tab_2.setOnClickListener(this);
		tab_3.setOnClickListener(this);
		rl_0.setOnClickListener(this);
		rl_1.setOnClickListener(this);
		rl_2.setOnClickListener(this);
		rl_3.setOnClickListener(this);
	}

	/**
	 * Fetches the whole user list and, on success, replaces the local city table with it. The
	 * callback stores the result in dataObject and writes on a new thread so the database work
	 * stays off the caller's thread. A failed request leaves the table untouched.
	 */
	public void loadCityDatas() {
		DataRequest request = new DataRequest();
		RequestParams params = new RequestParams();
		request.url = "http://api.appserver.example/ywtServer2/all_users.action";
		request.requestMethod = 1;
		request.showDialgFlag = false;
		request.jsonParse = new BCAllUserItemParse();
		params.put("auth_id", "0");
		request.requestParams = params;
		buildData(request, new DataCallback<BCAllUserItem>() {

			@Override
			public void processData(BCAllUserItem result,
					boolean success) {
				if (success) {
					dataObject = result;
					new Thread() {
						@Override
						public void run() {
							if (dataObject != null) {
								int count = dataObject.getData().size();
								// Clearing before inserting makes the table mirror the response
								// exactly. For a list of 5 items, the table ends with 5 rows
								// whatever it held before.
								BCDBHelper.getInstance(context).clearCitys();
								for (int i = 0; i < count; i++) {
									BCUserItem city = dataObject.getData().get(
											i);
									// Each row's tag is set to its username before it is saved.
									city.setTag(city.getUsername());
									BCDBHelper.getInstance(context).saveCity(
											city);
								}
							}
						};
					}.start();
				}

			}
		});
	}

	@Override
	public void logicDispose() {
		DataRequest request = new DataRequest();
		RequestParams params = new RequestParams();
		request.url = "http://api.appserver.example/ywtServer2/user_num.action";
		request.requestMethod = 1;
		request.showDialgFlag = false;
		request.jsonParse = new BCCityCountParse();
		params.put("auth_id", "0");
		request.requestParams = params;
		buildData(request, new DataCallback<BCCityCount>() {

			@Override
			public void processData(BCCityCount result,
					boolean success) {
				// Only a response with state 1 and error_code 0 is compared.
				if (result.getState() == 1
						&& result.getError_code() == 0) {
					int count = BCDBHelper.getInstance(
							context).getCityCount();
					// For example, 40 local rows against a server count of 42 posts the message
					// and leads to loadCityDatas. Equal counts skip the download, and a server
					// count of 0 never triggers it, so an empty answer cannot wipe the table.
					if (count != result.getData() && result.getData() > 0) {
						handler.sendEmptyMessage(0);
					}
				}
			}
		});
	}

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.bc_main);
	}

	@Override
	public void initView() {
		nv = (NavigationView) findViewById(R.id.navigationView);
	}

	@Override
	public void listener() {
		nv.getBtn_left().setOnClickListener(this);
		nv.getBtn_right().setOnClickListener(this);
	}

	/**
	 * Copies exactly three URLs; the loop bound matches the length of share_pics.
	 */
	private void initPics() {
		for (int i = 0; i < 3; i++) {
			pics.add(share_pics[i]);
		}
	}

}
