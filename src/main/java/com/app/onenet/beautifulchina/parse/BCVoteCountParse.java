/*
 * Turns a JSON string into a BCVoteCount with the inherited Gson instance; null input gives null,
 * and malformed JSON raises JsonParseException.
 */
package com.app.onenet.beautifulchina.parse;

import com.app.onenet.beautifulchina.model.BCVoteCount;
import com.app.onenet.parse.BaseParser;
import com.google.gson.JsonParseException;

public class BCVoteCountParse extends BaseParser<BCVoteCount> {
    @Override
    public BCVoteCount parseJSON(String jsonString) throws JsonParseException {
    	return (jsonString == null) ? null : gson.fromJson(jsonString, BCVoteCount.class);
    }
}
