/*
 * Maps a JSON response onto FansIncreaseData through the inherited Gson; null input returns null,
 * and a syntax error throws.
 */
package com.app.onenet.parse;

import com.app.onenet.model.FansIncreaseData;
import com.google.gson.JsonParseException;

public class FansIncreaseDataParse extends BaseParser<FansIncreaseData> {
	@Override
	public FansIncreaseData parseJSON(String jsonString) throws JsonParseException {
		FansIncreaseData entity = null;
		if (jsonString != null) {
			entity = gson.fromJson(jsonString, FansIncreaseData.class);
		}
		return entity;
	}
}
