/*
 * Turns a JSON string into a BCDetail with the inherited Gson instance; null input gives null, and
 * malformed JSON raises JsonParseException.
 */
package com.app.onenet.beautifulchina.parse;

import com.app.onenet.beautifulchina.model.BCDetail;
import com.app.onenet.parse.BaseParser;
import com.google.gson.JsonParseException;

public class BCDetailParse extends BaseParser<BCDetail> {
    @Override
    public BCDetail parseJSON(String jsonString) throws JsonParseException {
    	return (jsonString == null) ? null : gson.fromJson(jsonString, BCDetail.class);
    }
}
