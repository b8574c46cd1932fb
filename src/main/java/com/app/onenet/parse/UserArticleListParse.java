/*
 * Converts a JSON response into UserArticleList through the inherited Gson; null input yields
 * null, and malformed input throws.
 */
package com.app.onenet.parse;

import com.app.onenet.model.UserArticleList;
import com.google.gson.JsonParseException;

public class UserArticleListParse extends BaseParser<UserArticleList> {
	@Override
    public UserArticleList parseJSON(String jsonString) throws JsonParseException {
		UserArticleList list = null;
		if (jsonString != null) {
			list = gson.fromJson(jsonString, UserArticleList.class);
		}
		return list;
	}
}
