/*
 * Turns a JSON string into a BCVoteRecordItem with the inherited Gson instance; null input gives
 * null, and malformed JSON raises JsonParseException.
 */
package com.app.onenet.beautifulchina.parse;

import com.app.onenet.beautifulchina.model.BCVoteRecordItem;
import com.app.onenet.parse.BaseParser;
import com.google.gson.JsonParseException;

public class BCVoteRecordItemParse extends BaseParser<BCVoteRecordItem>{
    @Override
    public BCVoteRecordItem parseJSON(String jsonString) throws JsonParseException {
    	return (jsonString == null) ? null : gson.fromJson(jsonString, BCVoteRecordItem.class);
    }
}
