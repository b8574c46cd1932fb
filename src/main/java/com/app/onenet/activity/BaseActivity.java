/*
 * Registers each screen with ActivityManager's screen manager once the platform onCreate has run,
 * so subclasses get stacked without doing it themselves.
 */
package com.app.onenet.activity;

import android.app.Activity;
import android.os.Bundle;

import com.app.onenet.ActivityManager;

/**
 * The root of the app's screens: each one goes on ActivityManager's stack.
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getScreenManager().pushActivity(this);
	}
}
