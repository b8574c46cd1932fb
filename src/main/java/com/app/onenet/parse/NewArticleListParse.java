/*
 * Maps a response string onto NewArticleList through the parser's Gson instance; null input yields
 * null, and malformed input throws.
 */
package com.app.onenet.parse;

import com.app.onenet.model.NewArticleList;
import com.google.gson.JsonParseException;

public class NewArticleListParse extends BaseParser<NewArticleList> {
	@Override
	public NewArticleList parseJSON(String jsonString) throws JsonParseException {
		NewArticleList list = null;
		if (jsonString != null) {
			list = gson.fromJson(jsonString, NewArticleList.class);
		}
		return list;
	}
}
