/*
 * Wraps a list of PlatformData in a data field, which is null until setData is called.
 */
package com.app.onenet.model;

import java.util.List;

public class PlatformInfoList extends Base {

	private static final long serialVersionUID = 1L;
	private List<PlatformData> data;

	public List<PlatformData> getData() {
		return data;
	}

	public void setData(List<PlatformData> data) {
		this.data = data;
	}
	
}
