/*
 * Collects key-value pairs and joins them into one url-encoded string, used either as a query or
 * as a form body.
 */
package com.app.onenet.sync.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one request, sent as the query string (GET) or as an url-encoded form body
 * (POST). A null value is left out.
 */
public class RequestParams {
	/**
	 * Keeps insertion order, so the output lists keys in the order they were first put; putting a
	 * key again replaces its value in place.
	 */
	private Map<String, String> params = new LinkedHashMap<String, String>();

	public RequestParams() {
	}

	public RequestParams(Map<String, String> source) {
		for (Map.Entry<String, String> entry : source.entrySet()) {
			put(entry.getKey(), entry.getValue());
		}
	}

	public void put(String key, String value) {
		// A null key or value is dropped silently, e.g. put("a", null) leaves the params
		// unchanged.
		if (key != null && value != null) {
			params.put(key, value);
		}
	}

	/**
	 * key1=value1&key2=value2, UTF-8 url-encoded
	 */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return getParamString();
	}
}
