/*
 * Deserializes a response string into BlogCommentList through the shared Gson; null input yields
 * null, and malformed JSON throws JsonParseException.
 */
package com.app.onenet.parse;

import com.app.onenet.model.BlogCommentList;
import com.google.gson.JsonParseException;

public class BlogCommentListParse extends BaseParser<BlogCommentList> {
	@Override
	public BlogCommentList parseJSON(String jsonString) throws JsonParseException {
		BlogCommentList entity = null;
		if (jsonString != null) {
			entity = gson.fromJson(jsonString, BlogCommentList.class);
		}
		return entity;
	}
}
