/*
 * Wraps one article in a data field. The nested SingleArticle holds the article, with its author
 * in a nested SimpleBlogUser, and getPubDate derives a formatted publish time from
 * article_pubdate. SingleArticle and SimpleBlogUser each implement Serializable themselves with
 * serialVersionUID 1.
 */
package com.app.onenet.model;

import com.app.onenet.utils.TimeUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SingleArticleData extends Base{
	private static final long serialVersionUID = 1L;
	
	/**
	 * SingleArticle is a static nested class, so it can be created without a SingleArticleData
	 * instance. Changing its serialVersionUID would stop copies serialized earlier from
	 * deserializing.
	 */
	public static class SingleArticle implements Serializable{
		private static final long serialVersionUID = 1L;

		/**
		 * user is public and also has getUser and setUser, so code can read or write it either way
		 * with the same effect.
		 */
		public SimpleBlogUser user;
		
		private String article_id;
		private String article_title;
		private String article_body;
		private String article_summary;
		private String article_url;
		
		/**
		 * class_id is a String here but an int in NewBlog.
		 */
		private String class_id;
		private String class_name;
		
		private int allow_comment;
		private int comment_article_num;
		
		/**
		 * article_read_num is an int here, while NewBlog keeps the read count as a String.
		 */
		private int article_read_num;
		/**
		 * getPubDate reads this value as milliseconds since the epoch. A value given in seconds
		 * would format as a time within weeks of the epoch.
		 */
		private long article_pubdate;
		private long article_uppdate;
		private int support_num;
		private int oppose_num;
		private int favorite_count;
		private int repost_count;
		private int beliked_num;
		
		/**
		 * comment_num and comment_article_num are separate counts, and nothing in this class keeps
		 * them in step.
		 */
		private int comment_num;
		private String from;
		private int allow_repost;
		
		
		/**
		 * article_type is a String here but an int in NewBlog and UserArticle.
		 */
		private String article_type;
		private int is_secret;
		private int is_repost;
		private int is_pic;
		private int is_video;
		private int is_vote;
		private int is_audio;
		private int article_point;
		private List<String> article_tag;
		
		public static class SimpleBlogUser implements Serializable{
			private static final long serialVersionUID = 1L;
			
			/**
			 * blog_regtime is a long like article_pubdate, but nothing here converts or formats
			 * it.
			 */
			public long blog_regtime;
			public String user_id;
			public String user_name;
			public String user_nick;
			public String user_pic;
			public String user_url;
			
		}

		public int getAllow_comment() {
			return allow_comment;
		}

		public void setAllow_comment(int allow_comment) {
			this.allow_comment = allow_comment;
		}

		public int getAllow_repost() {
			return allow_repost;
		}

		public void setAllow_repost(int allow_repost) {
			this.allow_repost = allow_repost;
		}

		public String getArticle_body() {
			return article_body;
		}

		public void setArticle_body(String article_body) {
			this.article_body = article_body;
		}

		public String getArticle_id() {
			return article_id;
		}

		public void setArticle_id(String article_id) {
			this.article_id = article_id;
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

		public int getArticle_read_num() {
			return article_read_num;
		}

		public void setArticle_read_num(int article_read_num) {
			this.article_read_num = article_read_num;
		}

		public List<String> getArticle_tag() {
			return article_tag;
		}

		public void setArticle_tag(List<String> article_tag) {
			this.article_tag = article_tag;
		}

		public String getArticle_title() {
			return article_title;
		}

		public void setArticle_title(String article_title) {
			this.article_title = article_title;
		}

		public String getArticle_type() {
			return article_type;
		}

		public void setArticle_type(String article_type) {
			this.article_type = article_type;
		}

		public long getArticle_uppdate() {
			return article_uppdate;
		}

		public void setArticle_uppdate(long article_uppdate) {
			this.article_uppdate = article_uppdate;
		}

		public int getBeliked_num() {
			return beliked_num;
		}

		public void setBeliked_num(int beliked_num) {
			this.beliked_num = beliked_num;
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

		public int getComment_article_num() {
			return comment_article_num;
		}

		public void setComment_article_num(int comment_article_num) {
			this.comment_article_num = comment_article_num;
		}

		public int getComment_num() {
			return comment_num;
		}

		public void setComment_num(int comment_num) {
			this.comment_num = comment_num;
		}

		public int getFavorite_count() {
			return favorite_count;
		}

		public void setFavorite_count(int favorite_count) {
			this.favorite_count = favorite_count;
		}

		public String getFrom() {
			return from;
		}

		public void setFrom(String from) {
			this.from = from;
		}

		public int getIs_audio() {
			return is_audio;
		}

		public void setIs_audio(int is_audio) {
			this.is_audio = is_audio;
		}

		public int getIs_pic() {
			return is_pic;
		}

		public void setIs_pic(int is_pic) {
			this.is_pic = is_pic;
		}

		public int getIs_repost() {
			return is_repost;
		}

		public void setIs_repost(int is_repost) {
			this.is_repost = is_repost;
		}

		public int getIs_secret() {
			return is_secret;
		}

		public void setIs_secret(int is_secret) {
			this.is_secret = is_secret;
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

		public int getOppose_num() {
			return oppose_num;
		}

		public void setOppose_num(int oppose_num) {
			this.oppose_num = oppose_num;
		}

		public int getRepost_count() {
			return repost_count;
		}

		public void setRepost_count(int repost_count) {
			this.repost_count = repost_count;
		}

		public int getSupport_num() {
			return support_num;
		}

		public void setSupport_num(int support_num) {
			this.support_num = support_num;
		}

		public String getArticle_summary() {
			return article_summary;
		}

		public void setArticle_summary(String article_summary) {
			this.article_summary = article_summary;
		}

		public String getArticle_url() {
			return article_url;
		}

		public void setArticle_url(String article_url) {
			this.article_url = article_url;
		}

		public SimpleBlogUser getUser() {
			return user;
		}

		public void setUser(SimpleBlogUser user) {
			this.user = user;
		}
		
		private String pubDate;

		public void setPubDate(String pubDate) {
			this.pubDate = pubDate;
		}

		/**
		 * Builds a new Date from article_pubdate on each call and passes it to TimeUtils.toString
		 * with a year-month-day and 24-hour time pattern. When article_pubdate was never set it
		 * formats 0, the epoch. Because the result is recomputed each time, it reflects the latest
		 * setArticle_pubdate immediately.
		 */
		public String getPubDate() {
			return TimeUtils.toString(new Date(article_pubdate),
					"yyyy-MM-dd HH:mm:ss");
		}
		
	}
	/**
	 * data is null until setData runs, so callers of getData must check for null before reading
	 * the article.
	 */
	private SingleArticle data;

	public SingleArticle getData() {
		return data;
	}

	public void setData(SingleArticle data) {
		this.data = data;
	}
	

}
