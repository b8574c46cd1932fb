package com.app.onenet.beautifulchina.parse;

import com.app.onenet.beautifulchina.model.BCVoteRecordItem;
import com.app.onenet.parse.BaseParser;
import com.google.gson.JsonParseException;

public class BCVoteRecordItemParse extends BaseParser<BCVoteRecordItem>{
    @Override
    public BCVoteRecordItem parseJSON(String paramString) throws JsonParseException {
    	// Null input returns null. Otherwise Gson parses the text, throwing JsonParseException
    	// when it is malformed.
    	return (paramString == null) ? null : gson.fromJson(paramString, BCVoteRecordItem.class);
    }
}
