/*
 * Public-field holder for one article. article_pubdate is a long, and every other field, the id
 * included, is text.
 */
package com.app.onenet.model;

import java.io.Serializable;

/**
 * A blog article as a channel list gives it (element of ChannelObj's article_list).
 */
public class Article implements Serializable {
	private static final long serialVersionUID = 1L;
	public String article_id;
	public String article_title;
	public String article_summary;
	public String article_url;
	public long article_pubdate;
	public String user_name;
	public String user_nick;
	public String user_pic;
}
