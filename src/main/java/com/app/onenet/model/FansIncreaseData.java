/*
 * Holds per-auth_id chart series, where each point has a date_time string and two integer fan
 * values, plus a server_time string.
 */
package com.app.onenet.model;

import java.util.List;

public class FansIncreaseData extends Base {

	private static final long serialVersionUID = 1L;
	private List<FansIncrease> data;

	public List<FansIncrease> getData() {
		return data;
	}

	public void setData(List<FansIncrease> data) {
		this.data = data;
	}

	public static class FansIncrease {
		public String auth_id;
		public List<Charts> charts;
		public String server_time;

		public static class Charts {
			/**
			 * fans_count and fans are separate ints, and neither is derived from the other.
			 */
			public int fans_count;
			public int fans;
			public String date_time;
		}
	}

}
