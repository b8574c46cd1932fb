/*
 * Wraps android.util.Log with one fixed tag; d writes a debug message under it.
 */
package com.app.onenet.utils;

import android.util.Log;

public class CommonLog {
	private String tag;

	public CommonLog(String tag) {
		this.tag = tag;
	}

	public void d(String msg) {
		Log.d(tag, msg);
	}
}
