/*
 * Maps a JSON response onto a single Status with the parser's Gson instance; null input returns
 * null, and malformed JSON throws.
 */
package com.app.onenet.parse;

import com.app.onenet.model.Status;
import com.google.gson.JsonParseException;

public class StatusParse extends BaseParser<Status> {
    @Override
    public Status parseJSON(String jsonString) throws JsonParseException {
        Status msg = null;
        if (jsonString != null) {
            msg = gson.fromJson(jsonString, Status.class);
        }
        return msg;
    }
}
