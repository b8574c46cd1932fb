/*
 * Turns a JSON string into a BCChosenList with the inherited Gson instance; null input gives null,
 * and malformed JSON raises JsonParseException.
 */
package com.app.onenet.beautifulchina.parse;

import com.app.onenet.beautifulchina.model.BCChosenList;
import com.app.onenet.parse.BaseParser;
import com.google.gson.JsonParseException;

public class BCChosenListParse extends BaseParser<BCChosenList>{
    @Override
    public BCChosenList parseJSON(String jsonString) throws JsonParseException {
    	return (jsonString == null) ? null : gson.fromJson(jsonString, BCChosenList.class);
    }
}
