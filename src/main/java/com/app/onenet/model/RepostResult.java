/*
 * Adds a String id field to the fields inherited from Base.
 */
package com.app.onenet.model;

/**
 * The server's answer to a repost: the new post's id.
 */
public class RepostResult extends Base {
	private static final long serialVersionUID = 1L;
	private String id;
}
