/*
 * Deserializes a response string into FansAddressData using the shared Gson; a null string gives
 * null, and malformed JSON throws.
 */
package com.app.onenet.parse;

import com.app.onenet.model.FansAddressData;
import com.google.gson.JsonParseException;

public class FansAddressDataParse extends BaseParser<FansAddressData> {
	@Override
	public FansAddressData parseJSON(String jsonString) throws JsonParseException {
		FansAddressData entity = null;
		if (jsonString != null) {
			entity = gson.fromJson(jsonString, FansAddressData.class);
		}
		return entity;
	}
}
