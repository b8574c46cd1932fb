/*
 * Holds one page of candidates. content is that page's BCCity list and count is the total the
 * server reports; Base adds the status fields.
 */
package com.app.onenet.beautifulchina.model;

import com.app.onenet.model.Base;

import java.util.List;

/**
 * One page of candidates; count is the server's total.
 */
public class BCChosenList extends Base {
	private static final long serialVersionUID = 1L;
	private int count;
	private List<BCCity> content;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<BCCity> getContent() {
		return content;
	}

	public void setContent(List<BCCity> content) {
		this.content = content;
	}
}
