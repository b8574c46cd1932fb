/*
 * data holds the visitors and has only a getter. Each BlogVisit is itself Serializable and gives a
 * name, a nickname, a picture and visit_time as a long.
 */
package com.app.onenet.model;

import java.io.Serializable;
import java.util.List;

/**
 * Visitors of a blog account: {state, data:[BlogVisit...]}.
 */
public class BlogVisitList extends Base {
	private static final long serialVersionUID = 1L;
	private List<BlogVisit> data;

	public List<BlogVisit> getData() {
		return data;
	}

	public static class BlogVisit implements Serializable {
		private static final long serialVersionUID = 1L;
		public String user_name;
		public String user_nick;
		public String user_pic;
		public long visit_time;
	}
}
