/*
 * Holds one list of Favorite entries in data, with a getter and a setter, next to Base's status.
 */
package com.app.onenet.model;

import java.util.List;

public class FavoriteList extends Base {

	private static final long serialVersionUID = 1L;
	private List<Favorite> data;

	public List<Favorite> getData() {
		return data;
	}

	public void setData(List<Favorite> data) {
		this.data = data;
	}
}
