/*
 * Binds a response string to Version through the inherited Gson; null input yields null, and
 * malformed JSON throws.
 */
package com.app.onenet.parse;

import com.app.onenet.model.Version;
import com.google.gson.JsonParseException;

public class VersionParse extends BaseParser<Version> {
	@Override
	public Version parseJSON(String jsonString) throws JsonParseException {
		Version entity = null;
		if (jsonString != null) {
			entity = gson.fromJson(jsonString, Version.class);
		}
		return entity;
	}
}
