/*
 * Maps a JSON response onto BlogBase with the inherited Gson instance; null input returns null and
 * no parse is attempted.
 */
package com.app.onenet.parse;

import com.app.onenet.model.BlogBase;
import com.google.gson.JsonParseException;

public class BlogBaseParse extends BaseParser<BlogBase> {
	@Override
	public BlogBase parseJSON(String jsonString) throws JsonParseException {
		BlogBase entity = null;
		if (jsonString != null) {
			entity = gson.fromJson(jsonString, BlogBase.class);
		}
		return entity;
	}
}
