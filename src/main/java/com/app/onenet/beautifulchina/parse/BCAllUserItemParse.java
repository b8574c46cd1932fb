package com.app.onenet.beautifulchina.parse;

import com.app.onenet.beautifulchina.model.BCAllUserItem;
import com.app.onenet.parse.BaseParser;
import com.google.gson.JsonParseException;

public class BCAllUserItemParse extends BaseParser<BCAllUserItem>{
    @Override
    public BCAllUserItem parseJSON(String paramString) throws JsonParseException {
    	// Null input returns null. Malformed JSON throws JsonParseException to the caller.
    	return (paramString == null) ? null : gson.fromJson(paramString, BCAllUserItem.class);
    }
}
