/*
 * Holds a single number in data, next to the status fields that Base adds.
 */
package com.app.onenet.beautifulchina.model;

import com.app.onenet.model.Base;

/**
 * The number of candidates on the server.
 */
public class BCCityCount extends Base {
	private static final long serialVersionUID = 1L;
	private int data;

	public int getData() {
		return data;
	}

	public void setData(int data) {
		this.data = data;
	}
}
