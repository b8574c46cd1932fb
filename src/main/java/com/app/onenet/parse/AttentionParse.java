/*
 * Parses a response into the plain Base model, keeping only its fields; null input returns null.
 */
package com.app.onenet.parse;

import com.app.onenet.model.Base;
import com.google.gson.JsonParseException;

public class AttentionParse extends BaseParser<Base> {
	@Override
	public Base parseJSON(String jsonString) throws JsonParseException {
		Base entity = null;
		if (jsonString != null) {
			entity = gson.fromJson(jsonString, Base.class);
		}
		return entity;
	}
}
