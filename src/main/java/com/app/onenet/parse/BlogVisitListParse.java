/*
 * Converts a response into BlogVisitList using the inherited Gson instance; null input returns
 * null, and malformed input throws.
 */
package com.app.onenet.parse;

import com.app.onenet.model.BlogVisitList;
import com.google.gson.JsonParseException;

public class BlogVisitListParse extends BaseParser<BlogVisitList> {
	@Override
	public BlogVisitList parseJSON(String jsonString) throws JsonParseException {
		BlogVisitList list = null;
		if (jsonString != null) {
			list = gson.fromJson(jsonString, BlogVisitList.class);
		}
		return list;
	}
}
