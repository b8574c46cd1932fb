/*
 * Deserializes a JSON response into User using the shared Gson; null input returns null.
 */
package com.app.onenet.parse;

import com.app.onenet.model.User;
import com.google.gson.JsonParseException;

public class UserParse extends BaseParser<User> {
	@Override
	public User parseJSON(String jsonString) throws JsonParseException {
		User user = null;
		if (jsonString != null) {
			user = gson.fromJson(jsonString, User.class);
		}
		return user;
	}
}
