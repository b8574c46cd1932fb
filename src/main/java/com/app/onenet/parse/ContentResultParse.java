/*
 * Maps a JSON response onto ContentResult with the inherited Gson instance; null input returns
 * null, and malformed JSON throws a JsonParseException subtype.
 */
package com.app.onenet.parse;

import com.app.onenet.model.ContentResult;
import com.google.gson.JsonParseException;

public class ContentResultParse extends BaseParser<ContentResult> {

    @Override
    public ContentResult parseJSON(String jsonString) throws JsonParseException {
        ContentResult result = null;
        if (jsonString != null) {
            result = gson.fromJson(jsonString, ContentResult.class);
        }
        return result;
    }

}
