/*
 * Wraps a list of scheduled post entries on top of the shared Base fields, so that WeiboTimerParse
 * can fill it from JSON.
 */
package com.app.onenet.model;

import java.util.List;

public class WeiboTimerData extends Base {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays null until it is set, or when the parsed JSON has no data key.
	 */
	private List<WeiboTimer> data = null;

	public List<WeiboTimer> getData() {
		return data;
	}

	public void setData(List<WeiboTimer> data) {
		this.data = data;
	}

	/**
	 * Gson binds these public fields to JSON keys spelled exactly the same, so renaming one
	 * changes the key it expects.
	 */
	public static class WeiboTimer {
		public String content;
		public int type;
		public long send_time;
		public List<String> imgs;
		public String auth_ids;
		public int send_state;
		public String id;
	}
}
