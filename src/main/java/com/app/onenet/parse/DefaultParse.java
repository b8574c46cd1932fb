/*
 * Parses a response into the plain Base model only, the same as BaseDataParse; null input returns
 * null.
 */
package com.app.onenet.parse;

import com.app.onenet.model.Base;
import com.google.gson.JsonParseException;

public class DefaultParse extends BaseParser<Base> {
	@Override
	public Base parseJSON(String jsonString) throws JsonParseException {
		Base result = null;
		if (jsonString != null) {
			result = gson.fromJson(jsonString, Base.class);
		}
		return result;
	}
}
