/*
 * Maps a JSON response string onto ArticleCategoryList with the inherited Gson instance; null
 * input returns null, and malformed JSON throws.
 */
package com.app.onenet.parse;

import com.app.onenet.model.ArticleCategoryList;
import com.google.gson.JsonParseException;

public class ArticleCategoryListParse extends BaseParser<ArticleCategoryList> {
	@Override
	public ArticleCategoryList parseJSON(String jsonString) throws JsonParseException {
		ArticleCategoryList entity = null;
		if (jsonString != null) {
			entity = gson.fromJson(jsonString, ArticleCategoryList.class);
		}
		return entity;
	}
}
