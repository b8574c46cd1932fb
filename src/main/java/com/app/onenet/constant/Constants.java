/*
 * App-wide values. AUTH_ID is a mutable static that stays null until it is assigned.
 */
package com.app.onenet.constant;

public class Constants {
	/** Shared-preferences file of the app */
	public static final String SP_FILE_NAME = "onenet";
	/** authId of the weibo account in use */
	public static String AUTH_ID;
}
