/*
 * Holds three Strings for a reprinted article: trueauthor, truelink and appraise. Unlike most
 * models here, it neither extends Base nor implements Serializable.
 */
package com.app.onenet.model;

public class Reprintinfo {
	
	private String trueauthor;
	private String truelink;
	private String appraise;
	public String getTrueauthor() {
		return trueauthor;
	}
	public void setTrueauthor(String trueauthor) {
		this.trueauthor = trueauthor;
	}
	public String getTruelink() {
		return truelink;
	}
	public void setTruelink(String truelink) {
		this.truelink = truelink;
	}
	public String getAppraise() {
		return appraise;
	}
	public void setAppraise(String appraise) {
		this.appraise = appraise;
	}
	
}
