/*
 * Holds a list of user entries, each with picture, name, URL, nick and registration time, plus a
 * separate point count, on top of Base.
 */
package com.app.onenet.model;

import java.util.List;

public class ArticleUserSupportList extends Base {
	private static final long serialVersionUID = 1L;
	private List<ArticleUserSupport> point_list;
	/**
	 * Stored on its own, not computed from the list size.
	 */
	private int point_count;

	/**
	 * Named getData but reads point_list; setData writes the same field.
	 */
	public List<ArticleUserSupport> getData() {
		return point_list;
	}

	public void setData(List<ArticleUserSupport> point_list) {
		this.point_list = point_list;
	}

	public int getPoint_count() {
		return point_count;
	}

	public void setPoint_count(int point_count) {
		this.point_count = point_count;
	}

	public static class ArticleUserSupport {
		public String user_pic;
		public String user_name;
		public String user_url;
		public String user_nick;
		public long blog_regtime;

	}
}
