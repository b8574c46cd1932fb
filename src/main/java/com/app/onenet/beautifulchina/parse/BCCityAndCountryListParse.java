/*
 * Turns a JSON string into a BCCityAndCountryList, with both vote lists, using the inherited Gson
 * instance; null input gives null, and malformed JSON raises JsonParseException.
 */
package com.app.onenet.beautifulchina.parse;

import com.app.onenet.beautifulchina.model.BCCityAndCountryList;
import com.app.onenet.parse.BaseParser;
import com.google.gson.JsonParseException;

public class BCCityAndCountryListParse extends BaseParser<BCCityAndCountryList>{
    @Override
    public BCCityAndCountryList parseJSON(String jsonString) throws JsonParseException {
    	return (jsonString == null) ? null : gson.fromJson(jsonString, BCCityAndCountryList.class);
    }
}
