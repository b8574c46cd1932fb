/*
 * One page of Status objects in data, on top of the Base fields; data may be null.
 */
package com.app.onenet.model;

import java.util.List;

/**
 * One page of Statuss.
 */
public class StatusList extends Base {

	private static final long serialVersionUID = 1L;

	private List<Status> data;

	public List<Status> getData() {
		return data;
	}
}
