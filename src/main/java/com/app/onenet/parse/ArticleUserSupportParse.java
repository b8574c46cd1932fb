/*
 * Maps a JSON response onto ArticleUserSupportList with the parser's Gson instance; null input
 * returns null, and malformed JSON throws a JsonParseException.
 */
package com.app.onenet.parse;

import com.app.onenet.model.ArticleUserSupportList;
import com.google.gson.JsonParseException;

public class ArticleUserSupportParse extends BaseParser<ArticleUserSupportList> {
	@Override
	public ArticleUserSupportList parseJSON(String jsonString) throws JsonParseException {
		ArticleUserSupportList list = null;
		if (jsonString != null) {
			list = gson.fromJson(jsonString, ArticleUserSupportList.class);
		}
		return list;
	}
}
