/*
 * Maps a response string onto SingleArticleData using the parser's own Gson; null input returns
 * null, and malformed JSON throws a JsonParseException.
 */
package com.app.onenet.parse;

import com.app.onenet.model.SingleArticleData;
import com.google.gson.JsonParseException;

public class SingleArticleParse extends BaseParser<SingleArticleData> {
	@Override
	public SingleArticleData parseJSON(String jsonString) throws JsonParseException {
		SingleArticleData entity = null;
		if (jsonString != null) {
			entity = gson.fromJson(jsonString, SingleArticleData.class);
		}
		return entity;
	}
}
