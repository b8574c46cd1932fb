/*
 * Turns a JSON string into a BCCityCount with the inherited Gson instance; null input gives null,
 * and malformed JSON raises JsonParseException.
 */
package com.app.onenet.beautifulchina.parse;

import com.app.onenet.beautifulchina.model.BCCityCount;
import com.app.onenet.parse.BaseParser;
import com.google.gson.JsonParseException;

public class BCCityCountParse extends BaseParser<BCCityCount> {
    @Override
    public BCCityCount parseJSON(String jsonString) throws JsonParseException {
    	return (jsonString == null) ? null : gson.fromJson(jsonString, BCCityCount.class);
    }
}
