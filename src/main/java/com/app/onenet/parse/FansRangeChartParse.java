/*
 * Converts a response string into FansRangeChartData with the parser's Gson instance; null input
 * yields null without any parsing.
 */
package com.app.onenet.parse;

import com.app.onenet.model.FansRangeChartData;
import com.google.gson.JsonParseException;

public class FansRangeChartParse extends BaseParser<FansRangeChartData> {
	@Override
	public FansRangeChartData parseJSON(String jsonString) throws JsonParseException {
		FansRangeChartData entity = null;
		if (jsonString != null) {
			entity = gson.fromJson(jsonString, FansRangeChartData.class);
		}
		return entity;
	}
}
