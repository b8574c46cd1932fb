/*
 * Holds one entry of a user's article list: article fields with getters and setters, plus counters
 * grouped in the nested UserArticleNum. It implements Serializable directly instead of extending
 * Base. It records the edit time as article_editdate, where NewBlog and SingleArticle use
 * article_uppdate.
 */
package com.app.onenet.model;

import java.io.Serializable;

public class UserArticle implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * UserArticleNum implements Serializable without declaring a serialVersionUID, so Java
	 * computes one from the class's shape, and adding or renaming a field breaks reading older
	 * serialized copies.
	 */
	public static class UserArticleNum implements Serializable{
		public int click_num; //点击数
		public int comment_num;    //评论数
		/**
		 * comment_article_num is stored next to comment_num as a separate value, and the code does
		 * not relate the two.
		 */
		public int comment_article_num;   //所有评论数
		public int support_num;   //点赞数
		public int oppose_num;   //踩数
		
	}
	private String article_id;
	private String article_title;
	private String article_url;
	private String article_summary;
	
	private String class_id;
	private String class_name;
	/**
	 * article_type and the is_ and allow_ flags are ints that default to 0; class_id is a String
	 * here but an int in NewBlog.
	 */
	private int article_type;
	private int is_secret;
	
	private int is_pic;
	private int is_audio;
	private int is_vote;
	private int is_repost;
	private int allow_repost;
	
	private int allow_comment;
	private int article_point;
	/**
	 * Publish and edit times are longs, and nothing in this class formats or compares them.
	 */
	private long article_pubdate;
	private long article_editdate;
	/**
	 * The counters live in this nested object, which is null until set, so reading a count
	 * requires a null check on getArticle_num_lists first.
	 */
	private UserArticleNum article_num_lists;
	public String getArticle_id() {
		return article_id;
	}
	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}
	public String getArticle_title() {
		return article_title;
	}
	public void setArticle_title(String article_title) {
		this.article_title = article_title;
	}
	public String getArticle_url() {
		return article_url;
	}
	public void setArticle_url(String article_url) {
		this.article_url = article_url;
	}
	public String getArticle_summary() {
		return article_summary;
	}
	public void setArticle_summary(String article_summary) {
		this.article_summary = article_summary;
	}
	public String getClass_id() {
		return class_id;
	}
	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}
	public String getClass_name() {
		return class_name;
	}
	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}
	public int getArticle_type() {
		return article_type;
	}
	public void setArticle_type(int article_type) {
		this.article_type = article_type;
	}
	public int getIs_secret() {
		return is_secret;
	}
	public void setIs_secret(int is_secret) {
		this.is_secret = is_secret;
	}
	public int getIs_pic() {
		return is_pic;
	}
	public void setIs_pic(int is_pic) {
		this.is_pic = is_pic;
	}
	public int getIs_audio() {
		return is_audio;
	}
	public void setIs_audio(int is_audio) {
		this.is_audio = is_audio;
	}
	public int getIs_vote() {
		return is_vote;
	}
	public void setIs_vote(int is_vote) {
		this.is_vote = is_vote;
	}
	public int getIs_repost() {
		return is_repost;
	}
	public void setIs_repost(int is_repost) {
		this.is_repost = is_repost;
	}
	public int getAllow_repost() {
		return allow_repost;
	}
	public void setAllow_repost(int allow_repost) {
		this.allow_repost = allow_repost;
	}
	public int getAllow_comment() {
		return allow_comment;
	}
	public void setAllow_comment(int allow_comment) {
		this.allow_comment = allow_comment;
	}
	public int getArticle_point() {
		return article_point;
	}
	public void setArticle_point(int article_point) {
		this.article_point = article_point;
	}
	public long getArticle_pubdate() {
		return article_pubdate;
	}
	public void setArticle_pubdate(long article_pubdate) {
		this.article_pubdate = article_pubdate;
	}
	public long getArticle_editdate() {
		return article_editdate;
	}
	public void setArticle_editdate(long article_editdate) {
		this.article_editdate = article_editdate;
	}
	public UserArticleNum getArticle_num_lists() {
		return article_num_lists;
	}
	public void setArticle_num_lists(UserArticleNum article_num_lists) {
		this.article_num_lists = article_num_lists;
	}
	/**
	 * allow_vote is declared after the accessors but works like the other int flags and starts at
	 * 0.
	 */
	private int allow_vote;
	public int getAllow_vote() {
		return allow_vote;
	}
	public void setAllow_vote(int allow_vote) {
		this.allow_vote = allow_vote;
	}
	
}
