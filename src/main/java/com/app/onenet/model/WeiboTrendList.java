/*
 * Wraps a list that pairs each platform with its trends, on top of the shared Base fields;
 * WeiboTrendListParse fills it from JSON.
 */
package com.app.onenet.model;

import java.util.List;

public class WeiboTrendList extends Base {

	private static final long serialVersionUID = 1L;

	private List<WeiboTrend> data;

	public List<WeiboTrend> getData() {
		return data;
	}

	public void setData(List<WeiboTrend> data) {
		this.data = data;
	}

	/**
	 * Gson fills both public fields by their exact names, and either can be null.
	 */
	public static class WeiboTrend {
		public PlatformData.Platform platform;
		public List<Trend> trends;
	}

}
