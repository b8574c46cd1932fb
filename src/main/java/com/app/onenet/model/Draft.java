/*
 * One draft as stored in DBHelper's draft table. type, id, body and createTime map to its columns,
 * and body holds the JSON of the nested DraftBody that DBHelper.saveDraft writes. The setters do
 * no checks.
 */
package com.app.onenet.model;

import java.io.Serializable;
import java.util.List;

/**
 * A post, repost or comment kept in the draft box (DBHelper's draft table). body is the JSON of a
 * DraftBody.
 */
public class Draft implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 0 new post, 1 repost, 2 comment */
	private int type;
	/**
	 * The row's _id. It stays 0 until saveDraft sets it from the insert.
	 */
	private int id;
	private String body;
	/**
	 * Milliseconds from System.currentTimeMillis, set on each saveDraft.
	 */
	private long createTime;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * What was written: the text, a local picture, picture URLs, the accounts, and for a repost or
	 * comment the post (id) and the comment replied to (cid).
	 */
	public static class DraftBody implements Serializable {
		private static final long serialVersionUID = 1L;
		public String imagePath;
		public String content;
		public List<String> pics;
		public List<String> authIds;
		public String id;
		public String cid;
		/** repost: comment too; comment: repost too */
		public boolean flag;
		/** a timed post's time (ms), 0 to send now */
		public long send_time;
	}
}
