/*
 * Tab host of the app. It builds the four tabs, starts OneNetService with op 0 when created and op
 * 1 when destroyed, and forwards activity results to the current tab when that tab implements
 * OnTabActivityResultListener. When the skin screen sets ApplicationEx.restartFlag, this screen
 * finishes and starts itself again on resume.
 */
package com.app.onenet.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.app.onenet.ApplicationEx;
import com.app.onenet.OnTabActivityResultListener;
import com.app.onenet.R;
import com.app.onenet.service.OneNetService;
import com.app.onenet.utils.ThemeUtils;

/**
 * The main screen: hosts the top-level screens as tabs; a result from a screen that a tab started
 * goes to that tab.
 */
public class MainActivity extends TabActivity {
	/**
	 * True while the screen restarts for a new skin, so that onDestroy of the old instance does
	 * not send op 1.
	 */
	private boolean restarting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeUtils.onActivityCreateSetTheme(this, ApplicationEx.mTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("home").setIndicator(getString(R.string.activity_tab_home))
				.setContent(new Intent(this, HomeActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("blogs").setIndicator("博客").setContent(new Intent(this, BlogsChannelActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("focus").setIndicator("博客关注").setContent(new Intent(this, BlogsFocusActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("mine").setIndicator(getString(R.string.app_title_myhome_activity))
				.setContent(new Intent(this, MyHomeActivity.class)));
		// the accounts' reminder check runs while the main screen lives
		startService(new Intent(this, OneNetService.class).putExtra("op", 0));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// the skin changed: rebuild with it
		if (ApplicationEx.restartFlag) {
			// The flag is cleared first, so the new instance does not restart again.
			ApplicationEx.restartFlag = false;
			restarting = true;
			finish();
			// The same intent relaunches this screen, which applies the new theme in onCreate.
			startActivity(getIntent());
		}
	}

	@Override
	protected void onDestroy() {
		if (!restarting) {
			startService(new Intent(this, OneNetService.class).putExtra("op", 1));
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results of startActivityForResult called on the tab host arrive here. A tab that does
		// not implement the listener never receives them.
		Activity child = getCurrentActivity();
		if (child instanceof OnTabActivityResultListener) {
			((OnTabActivityResultListener) child).onTabActivityResult(requestCode, resultCode, data);
		}
	}
}
