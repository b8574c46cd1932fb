/*
 * Binds a response string to a single Comment through the parser's Gson; null input returns null.
 */
package com.app.onenet.parse;

import com.app.onenet.model.Comment;
import com.google.gson.JsonParseException;

public class CommentParse extends BaseParser<Comment> {
	@Override
	public Comment parseJSON(String jsonString) throws JsonParseException {
		Comment msg = null;
		if (jsonString != null) {
			msg = gson.fromJson(jsonString, Comment.class);
		}
		return msg;
	}
}
