/*
 * Manages an account's timed posts. logicDispose picks an account from the local database, and
 * getData fetches its unsent or sent list into timers, which the adapter draws. The adapter's
 * showFirstList flag decides which list is shown; the two tab buttons set it and every reload
 * reads it. The title opens a drop-down to switch accounts, and tapping a row offers a menu to
 * delete the post or pick a new time, after which change posts the edit and reloads. showTime and
 * readTime convert between milliseconds and the five text fields of the time chooser.
 */
package com.app.onenet.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.app.onenet.OneNetManager;
import com.app.onenet.R;
import com.app.onenet.adapter.PopAccountAdapter;
import com.app.onenet.adapter.WeiboTimerAdapter;
import com.app.onenet.constant.Constants;
import com.app.onenet.db.DBHelper;
import com.app.onenet.model.ContentResult;
import com.app.onenet.model.DataRequest;
import com.app.onenet.model.UserInfo;
import com.app.onenet.model.WeiboTimerData;
import com.app.onenet.parse.ContentResultParse;
import com.app.onenet.parse.WeiboTimerParse;
import com.app.onenet.sync.http.RequestParams;
import com.app.onenet.widget.CustomDialog;
import com.app.onenet.widget.NavigationView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 定时微博: an account's timed posts from the server, unsent or sent. A row's menu changes its time
 * or deletes it; the title chooses the account.
 */
public class WeiboTimerActivity extends DefaultActivity implements OnClickListener, OnItemClickListener {
	private static final String TIMER_URL = OneNetManager.SERVER_URL + "weibo_timer_";
	/**
	 * TIME_IDS and TIME_FIELDS are parallel arrays: the field with id i shows Calendar field i,
	 * and index 1 is the month.
	 */
	private static final int[] TIME_IDS = { R.id.year, R.id.month, R.id.day, R.id.hour, R.id.mins };
	private static final int[] TIME_FIELDS = { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
			Calendar.HOUR_OF_DAY, Calendar.MINUTE };

	private NavigationView nv;
	private ListView lv_timer;
	private WeiboTimerAdapter timerAdapter;
	private List<WeiboTimerData.WeiboTimer> timers = new ArrayList<WeiboTimerData.WeiboTimer>();
	private List<UserInfo> users;
	private UserInfo user;

	/** Shows time t (ms) in a timer_choose_include. */
	static void showTime(View v, long t) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(t);
		for (int i = 0; i < TIME_IDS.length; i++) {
			((EditText) v.findViewById(TIME_IDS[i])).setText(String.valueOf(c.get(TIME_FIELDS[i]) + (i == 1 ? 1 : 0)));
		}
	}

	/** The time (ms) a timer_choose_include holds. */
	static long readTime(View v) {
		Calendar c = Calendar.getInstance();
		// clear() zeroes seconds and milliseconds, so the result is always a whole minute in the
		// default time zone.
		c.clear();
		for (int i = 0; i < TIME_IDS.length; i++) {
			String text = ((EditText) v.findViewById(TIME_IDS[i])).getText().toString().trim();
			// An empty field counts as 0, and the month is shifted back to Calendar's 0-based
			// form; any other non-numeric text makes parseInt throw. Calendar is lenient by
			// default, so out-of-range values roll over: minute 75 becomes minute 15 of the next
			// hour, and an empty month becomes December of the year before.
			c.set(TIME_FIELDS[i], (text.length() == 0 ? 0 : Integer.parseInt(text)) - (i == 1 ? 1 : 0));
		}
		return c.getTimeInMillis();
	}

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.weibo_timer_activity);
	}

	@Override
	public void initView() {
		nv = (NavigationView) findViewById(R.id.navigationView);
		lv_timer = (ListView) findViewById(R.id.custom_timer);
	}

	@Override
	public void listener() {
		nv.getBtn_left().setOnClickListener(this);
		nv.getTv_title().setOnClickListener(this);
		findViewById(R.id.btn_weibo_timing).setOnClickListener(this);
		findViewById(R.id.btn_weibo_timer_send).setOnClickListener(this);
		lv_timer.setOnItemClickListener(this);
	}

	@Override
	public void logicDispose() {
		users = DBHelper.getInstance(this).getUsers(1);
		// The first account is taken, then replaced by any account whose authId equals
		// Constants.AUTH_ID, so the last such match wins. With no accounts, user stays null and
		// getData does nothing.
		for (UserInfo u : users) {
			if (user == null || u.getAuthId().equals(Constants.AUTH_ID)) {
				user = u;
			}
		}
		timerAdapter = new WeiboTimerAdapter(this, timers, true);
		lv_timer.setAdapter(timerAdapter);
		getData();
	}

	/** Loads the chosen account's unsent (send_state 0) or sent (1) timed posts. */
	public void getData() {
		if (user == null) {
			return;
		}
		nv.getTv_title().setText(user.getNickName());
		RequestParams params = new RequestParams();
		params.put("auth_id", user.getAuthId());
		// "0" asks for unsent posts when the adapter shows its first list; "1" asks for sent ones.
		params.put("send_state", timerAdapter.isShowFirstList() ? "0" : "1");
		DataRequest<WeiboTimerData> dr = new DataRequest<WeiboTimerData>();
		dr.url = TIMER_URL + "list.action";
		dr.requestParams = params;
		dr.jsonParse = new WeiboTimerParse();
		buildData(dr, new DataCallback<WeiboTimerData>() {
			@Override
			public void processData(WeiboTimerData result, boolean success) {
				// The list is cleared even on failure, so a failed reload shows an empty list
				// rather than the previous account's rows.
				timers.clear();
				if (success && result.getData() != null) {
					timers.addAll(result.getData());
				}
				timerAdapter.notifyDataSetChanged();
			}
		});
	}

	/** Changes (op "update", with send_time) or deletes (op "del") timed post id, then reloads. */
	private void change(String op, String id, long sendTime) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		// send_time is sent for deletes too; a delete passes the post's current time.
		params.put("send_time", String.valueOf(sendTime));
		DataRequest<ContentResult> dr = new DataRequest<ContentResult>();
		dr.url = TIMER_URL + op + ".action";
		dr.requestParams = params;
		dr.jsonParse = new ContentResultParse();
		buildData(dr, new DataCallback<ContentResult>() {
			@Override
			public void processData(ContentResult result, boolean success) {
				// Reloads whether or not the change succeeded, so the list always shows the
				// server's current state.
				getData();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 0:
			onBackPressed();
			break;
		case R.id.title:
			final ListView lv = new ListView(this);
			// The popup is as wide as the navigation bar and drops down below it.
			final PopupWindow pop = new PopupWindow(lv, nv.getWidth(), ListView.LayoutParams.WRAP_CONTENT, true);
			lv.setAdapter(new PopAccountAdapter(this, users, R.layout.pop_list_item, user));
			lv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					pop.dismiss();
					// The popup rows are in the same order as users, so position picks the account
					// the row shows.
					user = users.get(position);
					getData();
				}
			});
			pop.showAsDropDown(nv);
			break;
		case R.id.btn_weibo_timing:
		case R.id.btn_weibo_timer_send:
			// btn_weibo_timing selects the first list, the unsent posts; the other button selects
			// the sent ones.
			timerAdapter.setShowFirstList(v.getId() == R.id.btn_weibo_timing);
			getData();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// lv_timer has no header rows, so position indexes timers directly.
		final WeiboTimerData.WeiboTimer timer = timers.get(position);
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setItems(getResources().getStringArray(R.array.item_timer_dialog),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Item 1 of item_timer_dialog deletes the post; any other item opens the
						// time chooser.
						if (which == 1) {
							change("del", timer.id, timer.send_time);
							return;
						}
						final Dialog chooser = new Dialog(context);
						chooser.setContentView(R.layout.timer_choose_include);
						// The root of the dialog's view tree holds all five time fields, which
						// showTime and readTime look up by id.
						final View v = chooser.findViewById(R.id.btn_datetime_sure).getRootView();
						showTime(v, timer.send_time);
						chooser.findViewById(R.id.btn_datetime_sure).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								chooser.dismiss();
								// The time is read when the button is pressed, so the values
								// edited in the fields are what get sent.
								change("update", timer.id, readTime(v));
							}
						});
						chooser.findViewById(R.id.btn_datetime_cancel).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								chooser.dismiss();
							}
						});
						chooser.show();
					}
				});
		builder.create().show();
	}
}
