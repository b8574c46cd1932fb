/*
 * Converts a response string into PMList with the inherited Gson; null input returns null.
 */
package com.app.onenet.parse;

import com.app.onenet.model.PMList;
import com.google.gson.JsonParseException;

public class PMListParse extends BaseParser<PMList> {
	@Override
	public PMList parseJSON(String jsonString) throws JsonParseException {
		PMList list = null;
		if (jsonString != null) {
			list = gson.fromJson(jsonString, PMList.class);
		}
		return list;
	}
}
