/*
 * Holds a list of article categories, each with an id, a name and an article count, on top of
 * Base.
 */
package com.app.onenet.model;

import java.util.List;

public class ArticleCategoryList extends Base {

	private List<ArticleCategory> data;

	public List<ArticleCategory> getData() {
		return data;
	}

	public void setData(List<ArticleCategory> data) {
		this.data = data;
	}

	public static class ArticleCategory {
		public String class_id;
		public String class_name;
		public int article_num;
	}

}
