/*
 * Maps a response string onto Base alone and ignores any other keys; a null string returns null.
 */
package com.app.onenet.parse;

import com.app.onenet.model.Base;
import com.google.gson.JsonParseException;

public class BaseDataParse extends BaseParser<Base> {
	@Override
	public Base parseJSON(String jsonString) throws JsonParseException {
		Base baseData = null;
		if (jsonString != null) {
			baseData = gson.fromJson(jsonString, Base.class);
		}
		return baseData;
	}
}
