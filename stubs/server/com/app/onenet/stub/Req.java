/*
 * Query parameters are read before the form body, so a key given in both keeps the body's value; a
 * key without '=' is stored with an empty value.
 */
package com.app.onenet.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request to the stand-in server (StubServer): its path, method, and the parameters of the query
 * string and of an application/x-www-form-urlencoded body, merged (UTF-8).
 */
public class Req {
	public final String path;
	public final String method;
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	Req(HttpExchange ex) throws IOException {
		path = ex.getRequestURI().getPath();
		method = ex.getRequestMethod();
		parse(ex.getRequestURI().getRawQuery());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			in.transferTo(buf);
			parse(buf.toString(StandardCharsets.UTF_8));
		}
	}

	private void parse(String s) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	public Map<String, String> params() {
		return params;
	}

	public String param(String name) {
		return params.get(name);
	}

	public int intParam(String name, int def) {
		String v = params.get(name);
		try {
			return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
