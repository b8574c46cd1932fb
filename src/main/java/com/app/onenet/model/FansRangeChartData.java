/*
 * Holds a list of range buckets, each with a range_desc label, a count and a total, on top of
 * Base.
 */
package com.app.onenet.model;

import java.util.List;

public class FansRangeChartData extends Base {

	private static final long serialVersionUID = 1L;
	private List<FansRange> data;

	public List<FansRange> getData() {
		return data;
	}

	public void setData(List<FansRange> data) {
		this.data = data;
	}

	public static class FansRange {
		public int count;
		public int total;
		public String range_desc;
	}

}
