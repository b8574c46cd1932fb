/*
 * Binds a response string to TrendList using the shared Gson; null input returns null, and bad
 * JSON throws.
 */
package com.app.onenet.parse;

import com.app.onenet.model.TrendList;
import com.google.gson.JsonParseException;

public class TrendListParse extends BaseParser<TrendList> {
	@Override
	public TrendList parseJSON(String jsonString) throws JsonParseException {
		TrendList list = null;
		if (jsonString != null) {
			list = gson.fromJson(jsonString, TrendList.class);
		}
		return list;
	}
}
