/*
 * Wraps a VersionData with a version code, a version name and a url, on top of the Base fields.
 */
package com.app.onenet.model;

import java.io.Serializable;

/**
 * The newest version of the app.
 */
public class Version extends Base {
	private static final long serialVersionUID = 1L;
	private VersionData data;

	public static class VersionData implements Serializable {
		private static final long serialVersionUID = 1L;
		public int versionCode;
		public String versionName;
		public String url;
	}
}
