/*
 * Holds a list of Article entries in data, next to Base's status.
 */
package com.app.onenet.model;

import java.util.List;

/**
 * A list of new blog articles.
 */
public class NewArticleList extends Base {

	private static final long serialVersionUID = 1L;

	private List<Article> data;

	public List<Article> getData() {
		return data;
	}

	public void setData(List<Article> data) {
		this.data = data;
	}
}
