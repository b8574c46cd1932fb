/*
 * Launch screen. It loads the accounts, reminders and platforms from the server once, keeps them
 * through OneNetManager, then opens MainActivity and closes itself.
 */
package com.app.onenet.activity;

import android.content.Intent;

import com.app.onenet.OneNetManager;
import com.app.onenet.R;
import com.app.onenet.model.DataRequest;
import com.app.onenet.model.LogoList;
import com.app.onenet.parse.LogoListParse;

/**
 * The launcher: fetches the accounts, their new counts and the platforms (LogoList), keeps them, and
 * opens the main screen, also when the server can't be reached (it then shows what was kept).
 */
public class LogoActivity extends DefaultActivity {

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.logo);
	}

	@Override
	public void initView() {
	}

	@Override
	public void listener() {
	}

	@Override
	public void logicDispose() {
		DataRequest<LogoList> dr = new DataRequest<LogoList>();
		dr.url = OneNetManager.SERVER_URL + "logo.action";
		dr.requestParams = OneNetManager.gidParams(this);
		dr.jsonParse = new LogoListParse();
		dr.showDialgFlag = false;
		buildData(dr, new DataCallback<LogoList>() {
			@Override
			public void processData(LogoList result, boolean parseState) {
				// A failed state keeps nothing, so the data kept earlier is what the home tab
				// shows.
				if (parseState) {
					OneNetManager.getInstance(context).keepAccounts(result.getAccouts(), result.getReminds(), result.getPlatforms());
				}
			}

			@Override
			public void onFinish() {
				// The main screen is opened from onFinish, so it starts after success, failure and
				// no network alike. finish removes the launcher from the back stack.
				super.onFinish();
				startActivity(new Intent(context, MainActivity.class));
				finish();
			}
		});
	}
}
