/*
 * Typed as a parser of Base, but parseJSON returns LogoList as a covariant override, so base-typed
 * callers receive a Base reference.
 */
package com.app.onenet.parse;

import com.app.onenet.model.Base;
import com.app.onenet.model.LogoList;
import com.google.gson.JsonParseException;

public class LogoListParse extends BaseParser<Base> {
	@Override
    public LogoList parseJSON(String jsonString) throws JsonParseException {
		LogoList list = null;
		if (jsonString != null) {
			list = gson.fromJson(jsonString, LogoList.class);
		}
		return list;
	}
}
