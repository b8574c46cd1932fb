/*
 * Converts a response string into ArticleSupportList through the shared Gson; a null string skips
 * parsing and yields null.
 */
package com.app.onenet.parse;

import com.app.onenet.model.ArticleSupportList;
import com.google.gson.JsonParseException;

public class ArticleSupportParse extends BaseParser<ArticleSupportList> {
	@Override
	public ArticleSupportList parseJSON(String jsonString) throws JsonParseException {
		ArticleSupportList list = null;
		if (jsonString != null) {
			list = gson.fromJson(jsonString, ArticleSupportList.class);
		}
		return list;
	}
}
