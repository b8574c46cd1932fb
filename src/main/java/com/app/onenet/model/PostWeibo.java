/*
 * Wraps a list of WeiboResult entries in data. Each entry carries two public String fields, id and
 * auth_id, that are read and written directly.
 */
package com.app.onenet.model;

import java.util.List;

public class PostWeibo extends Base {
	
	private static final long serialVersionUID = 1L;
	private List<WeiboResult> data;

	public List<WeiboResult> getData() {
		return data;
	}

	public void setData(List<WeiboResult> data) {
		this.data = data;
	}
	
	public static class WeiboResult extends Base{
		private static final long serialVersionUID = 1L;
		public String id;
		public String auth_id;
	}

}
