/*
 * Extends BlogBase rather than Base, and holds one Article in data instead of a list.
 */
package com.app.onenet.model;

/**
 * 我的爬爬-用户爬爬详情
 *
 */
public class MyArticle extends BlogBase {
	private static final long serialVersionUID = 1L;
	private Article data;

	public Article getData() {
		return data;
	}

	public void setData(Article data) {
		this.data = data;
	}

}
