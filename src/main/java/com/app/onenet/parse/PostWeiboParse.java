/*
 * Maps a JSON response onto PostWeibo through the parser's Gson; null input returns null, and bad
 * JSON throws.
 */
package com.app.onenet.parse;

import com.app.onenet.model.PostWeibo;
import com.google.gson.JsonParseException;

public class PostWeiboParse extends BaseParser<PostWeibo> {
	@Override
	public PostWeibo parseJSON(String jsonString) throws JsonParseException {
		PostWeibo list = null;
		if (jsonString != null) {
			list = gson.fromJson(jsonString, PostWeibo.class);
		}
		return list;
	}
}
