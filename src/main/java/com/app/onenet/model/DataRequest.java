/*
 * Mutable bundle of settings for one request, with public fields that are set directly.
 */
package com.app.onenet.model;

import android.content.Context;

import com.app.onenet.parse.BaseParser;
import com.app.onenet.sync.http.RequestParams;

public class DataRequest<T> {
	/**
	 * Defaults to true.
	 */
	public boolean showDialgFlag = true;
	public int cacheFlag;
	public RequestParams requestParams;
	/**
	 * Defaults to 1.
	 */
	public int requestMethod = 1;
	public BaseParser<?> jsonParse;
	public Context context;
	public String url;
}
