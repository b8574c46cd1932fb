/*
 * Holds one blog article as plain fields, each with a getter and setter, and does nothing beyond
 * storing and returning values. Text and list fields start as null and numeric fields start as 0
 * until a setter runs, so a count that was never set reads the same as a real zero.
 * SingleArticleData.SingleArticle carries much of the same article data with some field types
 * changed, so values cannot be copied between the two without converting them.
 */
package com.app.onenet.model;

import java.util.List;

public class NewBlog extends Base {

	private static final long serialVersionUID = 1L;
    
    /**
     * article_id is a String here and in SingleArticle and UserArticle, so an id from any of them
     * can be compared directly.
     */
    private String article_id;
    private String article_title;
    private String article_body;
    private String class_name;
    private String blog_uid;
    private String blog_name;
    private String user_nick;
    /**
     * allow_comment and the is_ and allow_ fields below are ints, not booleans, so checks on them
     * compare numbers, and any int can be stored; the allowed values are not fixed here.
     */
    private int allow_comment;
    /**
     * The read count is a String here, but an int in SingleArticle.
     */
    private String article_read_num;
    /**
     * article_pubdate and article_uppdate are longs, and article_dateline is a separate String, so
     * setting one time field does not change the others.
     */
    private long article_pubdate;
    private long article_uppdate;
    private String article_dateline;
    /**
     * support_num, oppose_num, beliked_num, comment_article_num, favorite_count and repost_count
     * are ints that default to 0.
     */
    private int support_num;
    private int oppose_num;
    private int beliked_num;
    private int comment_article_num;
    private int favorite_count;
    private int repost_count;
    /**
     * comment_count is a String, while the similar comment_article_num above is an int; nothing in
     * this class keeps the two in step.
     */
    private String comment_count;
    private String from;
    private int is_repost;
	private int allow_repost;
	private int is_secret;
	private int is_pic;
	private int is_video;
	private int is_vote;
	private int is_audio;
	private int systematics_id;
	/**
	 * class_id is an int here but a String in SingleArticle and UserArticle, so matching articles
	 * across these models needs a conversion.
	 */
	private int class_id;
	/**
	 * article_type is an int here but a String in SingleArticle.
	 */
	private int article_type;
	private int article_point;
	/**
	 * The tag list is stored and returned as the same reference. Changes a caller makes to the
	 * list after setArticle_tag, or to the list that getArticle_tag returns, therefore appear in
	 * this object.
	 */
	private List<String> article_tag;

	public int getSupport_num() {
		return support_num;
	}
	public void setSupport_num(int support_num) {
		this.support_num = support_num;
	}

	public int getOppose_num() {
		return oppose_num;
	}
	public void setOppose_num(int oppose_num) {
		this.oppose_num = oppose_num;
	}
	public int getComment_article_num() {
		return comment_article_num;
	}
	public void setComment_article_num(int comment_article_num) {
		this.comment_article_num = comment_article_num;
	}
	public int getFavorite_count() {
		return favorite_count;
	}
	public void setFavorite_count(int favorite_count) {
		this.favorite_count = favorite_count;
	}
	public int getRepost_count() {
		return repost_count;
	}
	public void setRepost_count(int repost_count) {
		this.repost_count = repost_count;
	}
	public int getBeliked_num() {
		return beliked_num;
	}
	public void setBeliked_num(int beliked_num) {
		this.beliked_num = beliked_num;
	}
	public long getArticle_pubdate() {
		return article_pubdate;
	}
	public void setArticle_pubdate(long article_pubdate) {
		this.article_pubdate = article_pubdate;
	}
	public long getArticle_uppdate() {
		return article_uppdate;
	}
	public void setArticle_uppdate(long article_uppdate) {
		this.article_uppdate = article_uppdate;
	}
	public String getArticle_dateline() {
		return article_dateline;
	}
	public void setArticle_dateline(String article_dateline) {
		this.article_dateline = article_dateline;
	}
	
	public String getBlog_name() {
		return blog_name;
	}
	public void setBlog_name(String blog_name) {
		this.blog_name = blog_name;
	}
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
	
	public String getArticle_body() {
		return article_body;
	}
	public void setArticle_body(String article_body) {
		this.article_body = article_body;
	}
	public String getClass_name() {
		return class_name;
	}
	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}
	public String getBlog_uid() {
		return blog_uid;
	}
	public void setBlog_uid(String blog_uid) {
		this.blog_uid = blog_uid;
	}
	public String getUser_nick() {
		return user_nick;
	}
	public void setUser_nick(String user_nick) {
		this.user_nick = user_nick;
	}

	public int getAllow_comment() {
		return allow_comment;
	}
	public void setAllow_comment(int allow_comment) {
		this.allow_comment = allow_comment;
	}
	public String getArticle_read_num() {
		return article_read_num;
	}
	public void setArticle_read_num(String article_read_num) {
		this.article_read_num = article_read_num;
	}
	public String getComment_count() {
		return comment_count;
	}
	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}
	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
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
	public int getIs_video() {
		return is_video;
	}
	public void setIs_video(int is_video) {
		this.is_video = is_video;
	}
	public int getIs_vote() {
		return is_vote;
	}
	public void setIs_vote(int is_vote) {
		this.is_vote = is_vote;
	}
	public int getIs_audio() {
		return is_audio;
	}
	public void setIs_audio(int is_audio) {
		this.is_audio = is_audio;
	}
	public int getSystematics_id() {
		return systematics_id;
	}
	public void setSystematics_id(int systematics_id) {
		this.systematics_id = systematics_id;
	}
	public int getClass_id() {
		return class_id;
	}
	public void setClass_id(int class_id) {
		this.class_id = class_id;
	}
	public int getArticle_type() {
		return article_type;
	}
	public void setArticle_type(int article_type) {
		this.article_type = article_type;
	}
	public int getArticle_point() {
		return article_point;
	}
	public void setArticle_point(int article_point) {
		this.article_point = article_point;
	}
	public List<String> getArticle_tag() {
		return article_tag;
	}
	/**
	 * Passing null clears the tags, and getArticle_tag then returns null rather than an empty
	 * list.
	 */
	public void setArticle_tag(List<String> article_tag) {
		this.article_tag = article_tag;
	}

}
