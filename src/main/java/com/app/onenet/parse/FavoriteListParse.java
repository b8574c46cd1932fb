/*
 * Binds a JSON response to FavoriteList using the inherited Gson; null input returns null, and
 * malformed JSON throws.
 */
package com.app.onenet.parse;

import com.app.onenet.model.FavoriteList;
import com.google.gson.JsonParseException;

public class FavoriteListParse extends BaseParser<FavoriteList> {
	@Override
	public FavoriteList parseJSON(String jsonString) throws JsonParseException {
		FavoriteList list = null;
		if (jsonString != null) {
			list = gson.fromJson(jsonString, FavoriteList.class);
		}
		return list;
	}
}
