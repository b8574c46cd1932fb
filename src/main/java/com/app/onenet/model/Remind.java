/*
 * Holds counts of new fans, mentions, messages, comments, supports and visits for one account,
 * along with string constants naming those fields. It implements Serializable directly rather than
 * extending Base.
 */
package com.app.onenet.model;

import java.io.Serializable;

public class Remind implements Serializable{

	/** 提醒 */
	private static final long serialVersionUID = 1L;
	/**
	 * The constants below match the field names of this class, except ID, which is "_id" while the
	 * field is named id.
	 */
	public static final String FANS = "fans";			//新增粉丝
	public static final String ATS = "ats";				//新增@
	public static final String MESSAGES = "messages";	//新增私信
	public static final String COMMENTS = "comments";	//新增评论
	public static final String ISREAD = "isRead";		//是否阅读过
	public static final String AUTHID = "authId";		//账户ID
	public static final String ID = "_id";				//ID
	public static final String SUPPORTS = "supports";	//赞
	public static final String VISITS = "visits";		//浏览
	
	private String id;
	private String authId;
	/**
	 * The counters are Integer and start as null, not 0, so code that unboxes them or adds to them
	 * must check for null first.
	 */
	private Integer fans;
	private Integer ats;
	private Integer messages;
	private Integer comments;
	/**
	 * isRead is an Integer rather than a boolean, so it can be null as well as hold any number.
	 */
	private Integer isRead;
	private Integer supports;
	private Integer visits;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAuthId() {
		return authId;
	}
	public void setAuthId(String authId) {
		this.authId = authId;
	}
	public Integer getFans() {
		return fans;
	}
	public void setFans(Integer fans) {
		this.fans = fans;
	}
	public Integer getAts() {
		return ats;
	}
	public void setAts(Integer ats) {
		this.ats = ats;
	}
	public Integer getMessages() {
		return messages;
	}
	public void setMessages(Integer messages) {
		this.messages = messages;
	}
	public Integer getComments() {
		return comments;
	}
	public void setComments(Integer comments) {
		this.comments = comments;
	}
	public Integer getIsRead() {
		return isRead;
	}
	public void setIsRead(Integer isRead) {
		this.isRead = isRead;
	}
	
	public Integer getSupports() {
		return supports;
	}
	public void setSupports(Integer supports) {
		this.supports = supports;
	}
	public Integer getVisits() {
		return visits;
	}
	public void setVisits(Integer visits) {
		this.visits = visits;
	}

}
