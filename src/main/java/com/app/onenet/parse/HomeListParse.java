/*
 * Maps a response string onto HomeList with the shared Gson; a null string returns null.
 */
package com.app.onenet.parse;

import com.app.onenet.model.HomeList;
import com.google.gson.JsonParseException;

public class HomeListParse extends BaseParser<HomeList> {
	@Override
	public HomeList parseJSON(String jsonString) throws JsonParseException {
		HomeList list = null;
		if (jsonString != null) {
			list = gson.fromJson(jsonString, HomeList.class);
		}
		return list;
	}
}
