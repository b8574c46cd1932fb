/*
 * Treats null and the empty string alike; a string of spaces is not empty.
 */
package com.app.onenet.utils;

public class StringUtils {

	/** null or "" */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
