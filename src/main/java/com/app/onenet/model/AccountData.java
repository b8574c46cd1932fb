/*
 * Only a container for the nested Account class, which is Serializable and holds the account's
 * identity fields, its totals and its new-item counts. Most numbers are Integer, so a missing
 * value stays null, while expired is a plain int that defaults to 0.
 */
package com.app.onenet.model;

import java.io.Serializable;

/**
 * A bound account as the server sends it (HomeList/LogoList accouts); the entries of reminds carry
 * only authId and the new counts.
 */
public class AccountData {

	public static class Account implements Serializable {
		private static final long serialVersionUID = 1L;
		public String gid;//用户组ID
		public String authId;
		public Integer pid;
		public Integer type;//1微博账号 2博客账号
		public String userName;
		public String nickName;
		public String userIcon;
		public Integer weiboCount;
		public Integer fansCount;
		public Integer friendsCount;
		public Integer articlesCount;
		public Integer supportsCount;
		public Integer hitsCount;
		public int expired;//1授权过期
		//新增数
		public Integer fans;
		public Integer ats;
		public Integer messages;
		public Integer comments;
		public Integer supports;
		public Integer visits;
	}
}
