/*
 * Converts a JSON response into SquareList through the shared Gson; null input yields null, and
 * bad JSON throws.
 */
package com.app.onenet.parse;

import com.app.onenet.model.SquareList;
import com.google.gson.JsonParseException;

public class SquareListParse extends BaseParser<SquareList> {
	@Override
	public SquareList parseJSON(String jsonString) throws JsonParseException {
		SquareList list = null;
		if (jsonString != null) {
			list = gson.fromJson(jsonString, SquareList.class);
		}
		return list;
	}
}
