/*
 * Deserializes a response string into StatusList with the inherited Gson; a null string returns
 * null without parsing.
 */
package com.app.onenet.parse;

import com.app.onenet.model.StatusList;
import com.google.gson.JsonParseException;

public class StatusListParse extends BaseParser<StatusList> {
	@Override
	public StatusList parseJSON(String jsonString) throws JsonParseException {
		StatusList list = null;
		if (jsonString != null) {
			list = gson.fromJson(jsonString, StatusList.class);
		}
		return list;
	}
}
