/*
 * Deserializes a JSON response into MyAccount with the inherited Gson; null input returns null,
 * and bad JSON throws.
 */
package com.app.onenet.parse;

import com.app.onenet.model.MyAccount;
import com.google.gson.JsonParseException;

public class MyAccountParse extends BaseParser<MyAccount> {
	@Override
	public MyAccount parseJSON(String jsonString) throws JsonParseException {
		MyAccount entity = null;
		if (jsonString != null) {
			entity = gson.fromJson(jsonString, MyAccount.class);
		}
		return entity;
	}
}
