/*
 * Holds per-auth_id chart series, each point pairing a date_time string with an integer ats value,
 * plus a server_time string.
 */
package com.app.onenet.model;

import java.util.List;

public class AtsIncreaseData extends Base {

	private static final long serialVersionUID = 1L;
	private List<AtsIncrease> data;

	public List<AtsIncrease> getData() {
		return data;
	}

	public void setData(List<AtsIncrease> data) {
		this.data = data;
	}

	public static class AtsIncrease {
		public String auth_id;
		public List<Charts> charts;
		public String server_time;

		/**
		 * Static nested class, so points can be created without an enclosing AtsIncrease.
		 */
		public static class Charts {
			public String date_time;
			public int ats;
		}
	}

}
