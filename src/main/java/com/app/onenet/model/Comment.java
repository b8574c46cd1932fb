/*
 * Read-only holder for a comment: its id, its text, a Long creation stamp that may be null, and
 * the author, the source and the post it answers.
 */
package com.app.onenet.model;

/**
 * A comment on a post; status is the post it answers.
 */
public class Comment extends Base {

	private static final long serialVersionUID = 1L;

	private String id;
	private String text;
	private Long createdAtStamp;
	private User user;
	private Source source;
	private Status status;

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public Long getCreateAtStamp() {
		return createdAtStamp;
	}

	public User getUser() {
		return user;
	}

	public Source getSource() {
		return source;
	}

	public Status getStatus() {
		return status;
	}
}
