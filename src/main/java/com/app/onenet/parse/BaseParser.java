/*
 * Base class for the response parsers: each parser instance builds its own default Gson, and
 * subclasses call it in parseJSON to bind JSON to one model type.
 */
package com.app.onenet.parse;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser<T> {
    public Gson gson;

    public BaseParser() {
        GsonBuilder gsonb = new GsonBuilder();
        gson = gsonb.create();
    }

    /**
     * 检查jsons
     */
    public boolean checkJson(String json) throws JSONException {
        boolean b = true;
        if (json != null && !"".equals(json)) {
            JSONObject jsons = new JSONObject(json);
            // optInt gives 0 when state is missing, so the result is true only for a non-zero
            // state; null or empty input returns true without parsing.
            int state = jsons.optInt("state");
            if (state != 0) {
                b = true;
            } else {
                b = false;
            }
        }
        return b;
    }

    /**
     * 检查response
     */
    public String checkResponse(String json) throws JSONException {
        if (json == null) {
            return null;
        }
        JSONObject jsons = new JSONObject(json);
        // getString throws JSONException when the key is absent; only a present value other than
        // "error" is returned, and null input gives null.
        String response = jsons.getString("response");

        if (response == null || response.equals("error")) {
            return null;
        }

        return response;
    }

    /**
     * Json deserializer for Date type
     */
    class UtilDateDeserializer implements JsonDeserializer<Date> {
        @Override
        public Date deserialize(JsonElement jsonelement, Type type,
                                JsonDeserializationContext jsondeserializationcontext) throws JsonParseException {
            return new Date(jsonelement.getAsJsonPrimitive().getAsLong());
        }
    }

    public abstract T parseJSON(String jsonString) throws JsonParseException;
}
