/*
 * Plain holder with a getter and a setter for each of its three strings. It does not extend Base,
 * so it carries no state or error code.
 */
package com.app.onenet.beautifulchina.model;

/**
 * An entry of the local search index (table citys); tag is kept locally and is the username.
 */
public class BCUserItem {
	private String username;
	private String nickname;
	private String tag;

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

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
