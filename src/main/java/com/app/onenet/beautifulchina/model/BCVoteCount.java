/*
 * Holds four vote counters, free and paid totals and the used amount of each, which
 * BCVoteCountParse reads from JSON. The two used_ fields are declared at the bottom but behave
 * like the others. The setters store values as given, with no checks between them.
 */
package com.app.onenet.beautifulchina.model;

import com.app.onenet.model.Base;

public class BCVoteCount extends Base{
	private int free_count;
	private int pay_count;
	public int getFree_count() {
		return free_count;
	}
	public void setFree_count(int free_count) {
		this.free_count = free_count;
	}
	public int getPay_count() {
		return pay_count;
	}
	public void setPay_count(int pay_count) {
		this.pay_count = pay_count;
	}
	public int getUsed_free_count() {
		return used_free_count;
	}
	public void setUsed_free_count(int used_free_count) {
		this.used_free_count = used_free_count;
	}
	public int getUsed_pay_count() {
		return used_pay_count;
	}
	public void setUsed_pay_count(int used_pay_count) {
		this.used_pay_count = used_pay_count;
	}
	private int used_free_count;
	private int used_pay_count;
}
