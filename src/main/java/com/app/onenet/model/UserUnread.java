/*
 * Extends the user profile model with one nullable unread counter, read and written through plain
 * accessors.
 */
package com.app.onenet.model;

public class UserUnread extends UserInfo{
	private static final long serialVersionUID = 1L;

	
	private Integer unreadhome;//未读数-我的首页
	
	public Integer getUnreadhome() {
		return unreadhome;
	}
	
	public void setUnreadhome(Integer unreadhome) {
		this.unreadhome = unreadhome;
	}
	

}
