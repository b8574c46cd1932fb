package com.app.onenet.beautifulchina.parse;

import com.app.onenet.beautifulchina.model.BCCityCount;
import com.app.onenet.parse.BaseParser;
import com.google.gson.JsonParseException;

public class BCCityCountParse extends BaseParser<BCCityCount> {
    @Override
    public BCCityCount parseJSON(String paramString) throws JsonParseException {
    	// A null string returns null. Malformed JSON throws JsonParseException upward.
    	return (paramString == null) ? null : gson.fromJson(paramString, BCCityCount.class);
    }
}
