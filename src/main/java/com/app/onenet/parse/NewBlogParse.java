/*
 * Binds a JSON response to NewBlog using the shared Gson; a null string returns null.
 */
package com.app.onenet.parse;

import com.app.onenet.model.NewBlog;
import com.google.gson.JsonParseException;

public class NewBlogParse extends BaseParser<NewBlog> {
	@Override
	public NewBlog parseJSON(String jsonString) throws JsonParseException {
		NewBlog entity = null;
		if (jsonString != null) {
			entity = gson.fromJson(jsonString, NewBlog.class);
		}
		return entity;
	}
}
