/*
 * Wraps a list of PrivateMessage objects in one data field, which is null until setData runs.
 */
package com.app.onenet.model;

import java.util.List;

public class PMList extends Base {

	private static final long serialVersionUID = 1L;

	private List<PrivateMessage> data;

	public List<PrivateMessage> getData() {
		return data;
	}

	public void setData(List<PrivateMessage> data) {
		this.data = data;
	}

	/**
	 * Static accessor that returns the class's serialVersionUID constant, 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
