/*
 * Deserializes a JSON response into AtsIncreaseData using the inherited Gson; null input returns
 * null, and syntax errors throw a JsonParseException subtype.
 */
package com.app.onenet.parse;

import com.app.onenet.model.AtsIncreaseData;
import com.google.gson.JsonParseException;

public class AtsIncreaseDataParse extends BaseParser<AtsIncreaseData> {
    @Override
    public AtsIncreaseData parseJSON(String jsonString) throws JsonParseException {
        AtsIncreaseData entity = null;
        if (jsonString != null) {
            entity = gson.fromJson(jsonString, AtsIncreaseData.class);
        }
        return entity;
    }
}
