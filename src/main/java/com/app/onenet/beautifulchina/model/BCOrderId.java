/*
 * Wraps one order id string with its getter and setter, together with Base's state and error code.
 */
package com.app.onenet.beautifulchina.model;

import com.app.onenet.model.Base;

/**
 * The id of an order for votes, made on the server.
 */
public class BCOrderId extends Base {
	private static final long serialVersionUID = 1L;
	private String orderid;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
}
