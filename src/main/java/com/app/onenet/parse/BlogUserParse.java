/*
 * Binds a JSON response to BlogUser with the parser's own Gson; a null string returns null without
 * parsing.
 */
package com.app.onenet.parse;

import com.app.onenet.model.BlogUser;
import com.google.gson.JsonParseException;

public class BlogUserParse extends BaseParser<BlogUser> {
	@Override
	public BlogUser parseJSON(String jsonString) throws JsonParseException {
		BlogUser entity = null;
		if (jsonString != null) {
			entity = gson.fromJson(jsonString, BlogUser.class);
		}
		return entity;
	}
}
