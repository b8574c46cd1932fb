/*
 * Turns a JSON string into a BCAllUserItem with the inherited Gson instance; null input gives
 * null, and malformed JSON raises JsonParseException.
 */
package com.app.onenet.beautifulchina.parse;

import com.app.onenet.beautifulchina.model.BCAllUserItem;
import com.app.onenet.parse.BaseParser;
import com.google.gson.JsonParseException;

public class BCAllUserItemParse extends BaseParser<BCAllUserItem>{
    @Override
    public BCAllUserItem parseJSON(String jsonString) throws JsonParseException {
    	return (jsonString == null) ? null : gson.fromJson(jsonString, BCAllUserItem.class);
    }
}
