/*
 * Holds Platform, a serializable record of one bindable platform: its id, a type number, two names
 * and two picture strings.
 */
package com.app.onenet.model;

import java.io.Serializable;

/**
 * A platform one can bind, as the server sends it (HomeList/LogoList platforms).
 */
public class PlatformData {

	public static class Platform implements Serializable {
		private static final long serialVersionUID = 1L;
		public int pid;
		public int type;//1微博平台 2博客平台
		public String name;
		public String sname;
		public String img;
		public String icon;
	}
}
