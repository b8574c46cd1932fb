/*
 * Replaces the sign entry with an MD5 over all other entries in sorted key order, joined with no
 * separator, e.g. a=1 and b=2 sign "a=1b=2".
 */
package com.app.onenet.utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters: "sign" is the MD5 of key=value pairs in key order.
 */
public class SignatureHelper {

	public static void sigParams(TreeMap<String, String> params) {
		params.remove("sign");
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		params.put("sign", MD5Utils.md5(sb.toString()));
	}
}
