/*
 * A serializable, mutable bean for one bound account: platform id and type, names, icon, a set of
 * counts, a Remind and the account's PlatformInfo. Identity rests on authId alone: equals and
 * hashCode both read only it, so two objects with the same authId count as one in a HashSet or as
 * the same key in a HashMap. Changing authId after putting the object into such a collection
 * leaves it filed under its old hash.
 */
package com.app.onenet.model;

import java.io.Serializable;

/**
 * A bound account. Two UserInfo are equal when their authId is.
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String authId;//账号ID
	private Integer pid;//平台ID
	private Integer type;//1微博账号 2博客账号
	private String userName;
	private String nickName;
	private String userIcon;
	/**
	 * The counts are boxed Integers, so any may be null; unboxing one into int without a check
	 * throws a NullPointerException.
	 */
	private Integer weiboCount;
	private Integer fansCount;
	private Integer friendsCount;
	private Integer articlesCount;
	private Integer supportsCount;
	private Integer hitsCount;
	private Remind remind;
	private PlatformInfo platformInfo;

	public String getAuthId() {
		return authId;
	}

	public void setAuthId(String authId) {
		this.authId = authId;
	}

	public Integer getPid() {
		return pid;
	}

	public void setPid(Integer pid) {
		this.pid = pid;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public Integer getWeiboCount() {
		return weiboCount;
	}

	public void setWeiboCount(Integer weiboCount) {
		this.weiboCount = weiboCount;
	}

	public Integer getFansCount() {
		return fansCount;
	}

	public void setFansCount(Integer fansCount) {
		this.fansCount = fansCount;
	}

	public Integer getFriendsCount() {
		return friendsCount;
	}

	public void setFriendsCount(Integer friendsCount) {
		this.friendsCount = friendsCount;
	}

	public Integer getArticlesCount() {
		return articlesCount;
	}

	public void setArticlesCount(Integer articlesCount) {
		this.articlesCount = articlesCount;
	}

	public Integer getSupportsCount() {
		return supportsCount;
	}

	public void setSupportsCount(Integer supportsCount) {
		this.supportsCount = supportsCount;
	}

	public Integer getHitsCount() {
		return hitsCount;
	}

	public void setHitsCount(Integer hitsCount) {
		this.hitsCount = hitsCount;
	}

	public Remind getRemind() {
		return remind;
	}

	public void setRemind(Remind remind) {
		this.remind = remind;
	}

	public PlatformInfo getPlatformInfo() {
		return platformInfo;
	}

	public void setPlatformInfo(PlatformInfo platformInfo) {
		this.platformInfo = platformInfo;
	}

	@Override
	public boolean equals(Object o) {
		// Also false for null, since instanceof is false for null.
		if (!(o instanceof UserInfo)) {
			return false;
		}
		// With a null authId only the very same object is equal, e.g. two fresh UserInfo with no
		// authId differ; otherwise authIds compare by value, and a null authId on the other side
		// gives false.
		return authId == null ? this == o : authId.equals(((UserInfo) o).authId);
	}

	@Override
	public int hashCode() {
		// Matches equals: equal authIds give equal hashes, and all objects with a null authId
		// share 0.
		return authId == null ? 0 : authId.hashCode();
	}
}
