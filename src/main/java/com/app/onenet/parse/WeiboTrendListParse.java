/*
 * Maps a response string onto WeiboTrendList through the shared Gson, including each nested
 * platform and trend list; null input returns null.
 */
package com.app.onenet.parse;

import com.app.onenet.model.WeiboTrendList;
import com.google.gson.JsonParseException;

public class WeiboTrendListParse extends BaseParser<WeiboTrendList> {
	@Override
	public WeiboTrendList parseJSON(String jsonString) throws JsonParseException {
		WeiboTrendList list = null;
		if (jsonString != null) {
			list = gson.fromJson(jsonString, WeiboTrendList.class);
		}
		return list;
	}
}
