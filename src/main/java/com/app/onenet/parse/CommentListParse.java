/*
 * Deserializes a JSON response into CommentList using the inherited Gson; a null string yields
 * null without parsing.
 */
package com.app.onenet.parse;

import com.app.onenet.model.CommentList;
import com.google.gson.JsonParseException;

public class CommentListParse extends BaseParser<CommentList> {
	@Override
	public CommentList parseJSON(String jsonString) throws JsonParseException {
		CommentList list = null;
		if (jsonString != null) {
			list = gson.fromJson(jsonString, CommentList.class);
		}
		return list;
	}
}
