/*
 * Deserializes a response string into Relation using the shared Gson; null input yields null, and
 * malformed JSON throws.
 */
package com.app.onenet.parse;

import com.app.onenet.model.Relation;
import com.google.gson.JsonParseException;

public class RelationParse extends BaseParser<Relation> {
	@Override
	public Relation parseJSON(String jsonString) throws JsonParseException {
		Relation entity = null;
		if (jsonString != null) {
			entity = gson.fromJson(jsonString, Relation.class);
		}
		return entity;
	}
}
