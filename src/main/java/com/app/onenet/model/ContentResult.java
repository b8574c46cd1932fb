/*
 * Holds only the id, which has no getter here.
 */
package com.app.onenet.model;

/**
 * The server's answer to a timed post being set, changed or deleted: its id.
 */
public class ContentResult extends Base {
	private static final long serialVersionUID = 1L;
	private String id;
}
