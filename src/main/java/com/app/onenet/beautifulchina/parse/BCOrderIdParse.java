/*
 * Turns a JSON string into a BCOrderId with the inherited Gson instance; null input gives null,
 * and malformed JSON raises JsonParseException.
 */
package com.app.onenet.beautifulchina.parse;

import com.app.onenet.beautifulchina.model.BCOrderId;
import com.app.onenet.parse.BaseParser;
import com.google.gson.JsonParseException;

public class BCOrderIdParse extends BaseParser<BCOrderId>  {
    @Override
    public BCOrderId parseJSON(String paramString) throws JsonParseException {
    	return (paramString == null) ? null : gson.fromJson(paramString, BCOrderId.class);
    }

}
