/*
 * Wraps a list of Trend objects in data, which stays null until setData runs.
 */
package com.app.onenet.model;

import java.util.List;

public class TrendList extends Base {
	
	private static final long serialVersionUID = 1L;
	
	private List<Trend> data;

	public List<Trend> getData() {
		return data;
	}

	public void setData(List<Trend> data) {
		this.data = data;
	}
}
