/*
 * Turns a JSON string into a BCDetailVote with the inherited Gson instance; null input gives null,
 * and malformed JSON raises JsonParseException.
 */
package com.app.onenet.beautifulchina.parse;

import com.app.onenet.beautifulchina.model.BCDetailVote;
import com.app.onenet.parse.BaseParser;
import com.google.gson.JsonParseException;

public class BCDetailVoteParse extends BaseParser<BCDetailVote> {
    @Override
    public BCDetailVote parseJSON(String jsonString) throws JsonParseException {
    	return (jsonString == null) ? null : gson.fromJson(jsonString, BCDetailVote.class);
    }
}
