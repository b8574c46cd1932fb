/*
 * Maps a response string onto ChannelObj with the shared Gson; null input returns null, and bad
 * JSON throws.
 */
package com.app.onenet.parse;

import com.app.onenet.model.ChannelObj;
import com.google.gson.JsonParseException;

public class ChannelObjParse extends BaseParser<ChannelObj> {
	@Override
	public ChannelObj parseJSON(String jsonString) throws JsonParseException {
		ChannelObj entity = null;
		if (jsonString != null) {
			entity = gson.fromJson(jsonString, ChannelObj.class);
		}
		return entity;
	}
}
