/*
 * One page of Comment entries in data, which has only a getter.
 */
package com.app.onenet.model;

import java.util.List;

/**
 * One page of Comments.
 */
public class CommentList extends Base {

	private static final long serialVersionUID = 1L;

	private List<Comment> data;

	public List<Comment> getData() {
		return data;
	}
}
