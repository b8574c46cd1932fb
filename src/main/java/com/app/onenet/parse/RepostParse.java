/*
 * Binds a JSON response to RepostResult with the inherited Gson instance; a null string returns
 * null without parsing.
 */
package com.app.onenet.parse;

import com.app.onenet.model.RepostResult;
import com.google.gson.JsonParseException;

public class RepostParse extends BaseParser<RepostResult> {
	@Override
	public RepostResult parseJSON(String jsonString) throws JsonParseException {
		RepostResult entity = null;
		if (jsonString != null) {
			entity = gson.fromJson(jsonString, RepostResult.class);
		}
		return entity;
	}
}
