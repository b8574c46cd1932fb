/*
 * data has only a getter, and nothing in this class fills it. Each entry is a public-field holder
 * with an int support count and a long publish time.
 */
package com.app.onenet.model;

import java.util.List;

/**
 * A blog account's articles that got supports: {state, data:[ArticleSupport...]}.
 */
public class ArticleSupportList extends Base {
	private static final long serialVersionUID = 1L;
	private List<ArticleSupport> data;

	public List<ArticleSupport> getData() {
		return data;
	}

	public static class ArticleSupport {
		public String article_id;
		public String article_subject;
		public String article_summary;
		public int support_num;
		public long article_pubdate;
	}
}
