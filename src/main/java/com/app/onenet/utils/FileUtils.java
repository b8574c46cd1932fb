/*
 * Splits the file name out of a url: lastPart cuts off the query and everything up to the last
 * slash, and the two public methods split that name at its last dot.
 */
package com.app.onenet.utils;

public class FileUtils {

	/** the last path part of the url, without query and extension */
	public static String getFileName(String url) {
		String name = lastPart(url);
		int dot = name.lastIndexOf('.');
		return dot >= 0 ? name.substring(0, dot) : name;
	}

	/** the extension without the dot, or "" */
	public static String getFileFormat(String url) {
		String name = lastPart(url);
		int dot = name.lastIndexOf('.');
		return dot >= 0 ? name.substring(dot + 1) : "";
	}

	private static String lastPart(String url) {
		int query = url.indexOf('?');
		if (query >= 0) {
			url = url.substring(0, query);
		}
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
