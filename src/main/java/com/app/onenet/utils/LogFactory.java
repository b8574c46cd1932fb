/*
 * Hands out a new CommonLog with the single app-wide tag on every call.
 */
package com.app.onenet.utils;

public class LogFactory {
	private static final String TAG = "OneNet";

	public static CommonLog createLog() {
		return new CommonLog(TAG);
	}
}
