/*
 * Turns a JSON string into a BCPayRecordItem with the inherited Gson instance; null input gives
 * null, and malformed JSON raises JsonParseException.
 */
package com.app.onenet.beautifulchina.parse;

import com.app.onenet.beautifulchina.model.BCPayRecordItem;
import com.app.onenet.parse.BaseParser;
import com.google.gson.JsonParseException;

public class BCPayRecordItemParse extends BaseParser<BCPayRecordItem>{
    @Override
    public BCPayRecordItem parseJSON(String paramString) throws JsonParseException {
    	return (paramString == null) ? null : gson.fromJson(paramString, BCPayRecordItem.class);
    }
}
