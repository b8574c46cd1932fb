/*
 * Holds a list of location entries, each with a loc string, a count and a total, on top of Base.
 */
package com.app.onenet.model;

import java.util.List;

public class FansAddressData extends Base {
	private static final long serialVersionUID = 1L;
	private List<FansAddress> data;

	public List<FansAddress> getData() {
		return data;
	}

	public void setData(List<FansAddress> data) {
		this.data = data;
	}

	public static class FansAddress {
		public String loc;
		public int count;
		public int total;

	}

}
