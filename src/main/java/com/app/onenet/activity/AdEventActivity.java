/*
 * Shows a web page in a `WebView` under the navigation bar, whose left button closes the screen.
 */
package com.app.onenet.activity;

import android.view.View;
import android.webkit.WebView;

import com.app.onenet.R;
import com.app.onenet.widget.NavigationView;

/**
 * Shows the page of a pushed event (extra url).
 */
public class AdEventActivity extends DefaultActivity {
	private NavigationView navigationView;
	private WebView webView;

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.ad_event_activity);
	}

	@Override
	public void initView() {
		navigationView = (NavigationView) findViewById(R.id.navigationView);
		webView = (WebView) findViewById(R.id.webView);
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
		// Loads whatever the `url` extra holds.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
