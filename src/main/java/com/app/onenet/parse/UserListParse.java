package com.app.onenet.parse;

import com.app.onenet.model.UserList;
import com.google.gson.JsonParseException;

public class UserListParse extends BaseParser<UserList> {
	/**
	 * Null in, null out; unknown JSON keys are skipped by Gson.
	 */
	@Override
	public UserList parseJSON(String jsonString) throws JsonParseException {
		UserList msg = null;
		if (jsonString != null) {
			msg = gson.fromJson(jsonString, UserList.class);
		}
		return msg;
	}
}
