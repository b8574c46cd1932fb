/*
 * Read-only holder of one account's totals and new-item counts, together with pid, name and icon;
 * there are getters but no setters. Every count is an Integer, so an unset count returns null, and
 * unboxing it into an int would throw.
 */
package com.app.onenet.model;

/**
 * One account's counts and new-item counts (MyAccountParse).
 */
public class MyAccount extends Base {
	private static final long serialVersionUID = 1L;
	private Integer pid;
	private String userName;
	private String userIcon;
	private Integer weiboCount;
	private Integer fansCount;
	private Integer friendsCount;
	private Integer newForwardCount;
	private Integer newCommentCount;
	private Integer newFansCount;
	private Integer newMessageCount;

	public Integer getPid() {
		return pid;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public Integer getWeiboCount() {
		return weiboCount;
	}

	public Integer getFansCount() {
		return fansCount;
	}

	public Integer getFriendsCount() {
		return friendsCount;
	}

	public Integer getNewForwardCount() {
		return newForwardCount;
	}

	public Integer getNewCommentCount() {
		return newCommentCount;
	}

	public Integer getNewFansCount() {
		return newFansCount;
	}

	public Integer getNewMessageCount() {
		return newMessageCount;
	}
}
