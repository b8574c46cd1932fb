package com.app.onenet.activity;

import android.app.Activity;
import android.os.Bundle;

import com.app.onenet.ActivityManager;

/**
 * The root of the app's screens: each one is kept on ActivityManager's stack while it lives.
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getScreenManager().pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		ActivityManager.getScreenManager().popActivity(this);
		super.onDestroy();
	}
}
