/*
 * Adds nothing but a serialVersionUID, so it differs from Base only as a type.
 */
package com.app.onenet.model;

/**
 * The status that a blog service answer carries (Base's state and error_code); subclasses such as
 * MyArticle add their own fields.
 */
public class BlogBase extends Base {
	private static final long serialVersionUID = 1L;
}
