/*
 * Plain holder for one candidate: two name fields, a score held as text, an avatar link and an
 * integer sort value. Each field has a getter and a setter with no checks, so any field may be
 * null, or 0 for usersort, until it is set.
 */
package com.app.onenet.beautifulchina.model;

/**
 * A city or village candidate, as the lists, the detail and the ilike table carry it.
 */
public class BCCity {
	private String username;
	private String nickname;
	private String userscore;
	private String avater_link;
	private int usersort;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUserscore() {
		return userscore;
	}

	public void setUserscore(String userscore) {
		this.userscore = userscore;
	}

	public String getAvater_link() {
		return avater_link;
	}

	public void setAvater_link(String avater_link) {
		this.avater_link = avater_link;
	}

	public int getUsersort() {
		return usersort;
	}

	public void setUsersort(int usersort) {
		this.usersort = usersort;
	}
}
