/*
 * Response model for one user's detail: their pictures as a list of strings, the BCCity record,
 * and a sort number and score string. BCDetailParse builds it from JSON; sort and score are the
 * same pair BCCity carries into BCDBHelper.updateUserInfo.
 */
package com.app.onenet.beautifulchina.model;

import com.app.onenet.model.Base;

import java.util.List;

public class BCDetail extends Base{
	private List<String>  userpics;
	private BCCity user;
	private int usersort;
	private String userscore;
	public List<String> getUserpics() {
		return userpics;
	}
	public void setUserpics(List<String> userpics) {
		this.userpics = userpics;
	}
	public BCCity getUser() {
		return user;
	}
	public void setUser(BCCity user) {
		this.user = user;
	}
	public int getUsersort() {
		return usersort;
	}
	public void setUsersort(int usersort) {
		this.usersort = usersort;
	}
	public String getUserscore() {
		return userscore;
	}
	public void setUserscore(String userscore) {
		this.userscore = userscore;
	}
	
}
