/*
 * Maps a response string onto UserList with the parser's Gson; a null string returns null.
 */
package com.app.onenet.parse;

import com.app.onenet.model.UserList;
import com.google.gson.JsonParseException;

public class UserListParse extends BaseParser<UserList> {
	@Override
	public UserList parseJSON(String jsonString) throws JsonParseException {
		UserList list = null;
		if (jsonString != null) {
			list = gson.fromJson(jsonString, UserList.class);
		}
		return list;
	}
}
