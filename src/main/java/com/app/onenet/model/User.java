/*
 * A read-only user model extending Base: names, avatar address, verification flag and reason,
 * description and three counters, exposed only through getters.
 */
package com.app.onenet.model;

/**
 * A weibo user: name is the account name the server looks people up by, screenName the one shown.
 */
public class User extends Base {

	private static final long serialVersionUID = 1L;

	private String name;
	private String screenName;
	private String profileImageUrl;
	/**
	 * A primitive boolean, so a missing value reads as false; the int counters below likewise read
	 * as 0.
	 */
	private boolean verified;
	private String verifiedReason;
	private String description;
	private int followersCount;
	private int friendsCount;
	private int statusesCount;

	public String getName() {
		return name;
	}

	public String getScreenName() {
		return screenName;
	}

	public String getProfileImageUrl() {
		return profileImageUrl;
	}

	public boolean isVerified() {
		return verified;
	}

	public String getVerifiedReason() {
		return verifiedReason;
	}

	public String getDescription() {
		return description;
	}

	public int getFollowersCount() {
		return followersCount;
	}

	public int getFriendsCount() {
		return friendsCount;
	}

	public int getStatusesCount() {
		return statusesCount;
	}
}
