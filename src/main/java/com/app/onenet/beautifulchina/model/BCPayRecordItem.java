/*
 * One class serves both as a single order row (order, date, count) and as the whole reply, whose
 * paylist and nopaylist hold further BCPayRecordItem rows. Nothing here creates either list, so
 * each stays null until it is set. In a row, both lists are simply left unset.
 */
package com.app.onenet.beautifulchina.model;

import com.app.onenet.model.Base;

import java.util.List;

/**
 * An order for votes; the reply carries the paid orders in paylist and the unpaid ones in nopaylist.
 */
public class BCPayRecordItem extends Base {
	private static final long serialVersionUID = 1L;
	private String order;
	private String date;
	private int count;
	private List<BCPayRecordItem> paylist;
	private List<BCPayRecordItem> nopaylist;

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<BCPayRecordItem> getPaylist() {
		return paylist;
	}

	public void setPaylist(List<BCPayRecordItem> paylist) {
		this.paylist = paylist;
	}

	public List<BCPayRecordItem> getNopaylist() {
		return nopaylist;
	}

	public void setNopaylist(List<BCPayRecordItem> nopaylist) {
		this.nopaylist = nopaylist;
	}
}
