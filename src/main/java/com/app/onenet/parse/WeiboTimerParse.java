/*
 * Fills WeiboTimerData from a JSON response with the parser's Gson, matching keys to its fields by
 * name; null input returns null.
 */
package com.app.onenet.parse;

import com.app.onenet.model.WeiboTimerData;
import com.google.gson.JsonParseException;

public class WeiboTimerParse extends BaseParser<WeiboTimerData> {
	@Override
	public WeiboTimerData parseJSON(String jsonString) throws JsonParseException {
		WeiboTimerData entity = null;
		if (jsonString != null) {
			entity = gson.fromJson(jsonString, WeiboTimerData.class);
		}
		return entity;
	}
}
