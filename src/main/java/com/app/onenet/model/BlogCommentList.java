/*
 * Holds a list of blog comments, each carrying the comment, any reply, the commenter, and the
 * source article and blog it belongs to.
 */
package com.app.onenet.model;

import java.io.Serializable;
import java.util.List;

public class BlogCommentList extends Base {

	private static final long serialVersionUID = 1L;

	private List<BlogComment> data;

	public List<BlogComment> getData() {
		return data;
	}

	public void setData(List<BlogComment> data) {
		this.data = data;
	}

	/**
	 * Serializable on its own, so one comment can be serialized without the enclosing list.
	 */
	public static class BlogComment implements Serializable {
		public String comment_id;
		public String user_nick;
		/**
		 * Publish and reply times are longs, while every id here is kept as a string.
		 */
		public long comment_pubdate;
		public String comment_uid;
		public String comment_content;
		public String reply_content;
		public long reply_time;
		public String user_name;
		public String blog_url;
		/**
		 * Status values are plain ints, 0 when not set.
		 */
		public int reply_status;
		public int comment_status;
		public String user_pic;
		public String comment_url;
		public String article_title;
		public String article_id;
		public String src_blog_uid;
		public String src_user_nick;
		public String src_user_name;
	}

}
