/*
 * Reads a string from, and writes an int to, a named private shared-preferences file. The write
 * uses commit, so it is saved synchronously on the calling thread before the method returns.
 */
package com.app.onenet.utils;

import android.content.Context;

/**
 * Reads and writes the app's shared preferences.
 */
public class SPUtils {

	public static String getStringPreference(Context context, String spFileName, String key, String defValue) {
		return context.getSharedPreferences(spFileName, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void setIntPreferences(Context context, String spFileName, String key, int value) {
		context.getSharedPreferences(spFileName, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}
}
