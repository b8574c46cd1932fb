/*
 * Follows two levels of nesting: ChannelObj holds data, and data holds the article list. Each
 * level is reached through a getter only.
 */
package com.app.onenet.model;

import java.util.List;

/**
 * A page of a blog channel: {"data":{"article_list":[Article...]}}.
 */
public class ChannelObj {
	private ChannelData data;

	public ChannelData getData() {
		return data;
	}

	public static class ChannelData {
		private List<Article> article_list;

		public List<Article> getArticle_list() {
			return article_list;
		}
	}
}
