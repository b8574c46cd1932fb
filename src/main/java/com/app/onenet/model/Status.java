/*
 * A read-only post model extending Base: text, timestamp, author, an optional reposted post,
 * client source, pictures, counters and account ids, all exposed through getters only.
 */
package com.app.onenet.model;

import java.util.List;

/**
 * A weibo post as the server sends it (camelCase keys). thumbnailPic holds one
 * [thumbnail, middle, large] list per picture.
 */
public class Status extends Base {

	private static final long serialVersionUID = 1L;

	private String id;
	private String text;
	/**
	 * A boxed Long, so it can be null; unboxing a null value into long throws.
	 */
	private Long createdAtStamp;
	private User user;
	/**
	 * Another Status, so a repost nests the post it repeats; it may be null.
	 */
	private Status retweetedStatus;
	private Source source;
	/**
	 * Outer list has one entry per picture; each inner list holds that picture's sizes in the
	 * order the class comment gives.
	 */
	private List<List<String>> thumbnailPic;
	private int commentsCount;
	private int repostsCount;
	private String authId;
	private int pid;

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public Long getCreatedAtStamp() {
		return createdAtStamp;
	}

	public User getUser() {
		return user;
	}

	public Status getRetweetedStatus() {
		return retweetedStatus;
	}

	public Source getSource() {
		return source;
	}

	public List<List<String>> getThumbnailPic() {
		return thumbnailPic;
	}

	public int getCommentsCount() {
		return commentsCount;
	}

	public int getRepostsCount() {
		return repostsCount;
	}

	public String getAuthId() {
		return authId;
	}

	public int getPid() {
		return pid;
	}
}
