/*
 * Wraps a list of whole PlatformData objects, not their nested Platform entries, on top of Base.
 */
package com.app.onenet.model;

import java.util.List;

public class MyAccountList extends Base {
	private static final long serialVersionUID = 1L;
	private List<PlatformData> data;

	public List<PlatformData> getData() {
		return data;
	}

	public void setData(List<PlatformData> data) {
		this.data = data;
	}

}
