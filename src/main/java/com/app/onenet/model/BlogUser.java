/*
 * Wraps one blog user's profile and counters in data, on top of Base.
 */
package com.app.onenet.model;

public class BlogUser extends Base {
	private BlogUserData data;

	public BlogUserData getData() {
		return data;
	}

	public void setData(BlogUserData data) {
		this.data = data;
	}

	/**
	 * Static nested class, so a profile can be built without a BlogUser instance.
	 */
	public static class BlogUserData {
		public String uid;
		public String blog_name;
		public String user_name;
		public String blog_template;
		public String user_pic_small;
		/**
		 * Long, unlike the string ids around it.
		 */
		public long register_time;
		public String user_nick;
		public int support_num; // 点赞数
		public int oppose_num; // 反对数
		public int comment_num; // 评论数
		public String user_rank; // 等级
		public int ilike_num; // 关注人数
		public int beliked_num;// 被关注数
		public int article_num;// 爬爬数
		public int blog_hits_num;// 浏览量
		public int attention_count;// 国服上面关注人数
		public int fav_count;// 收藏数
		public int attention_by_count;// 被国服关注人和
		public String user_url;// 个人主页
		public int comment_article_num;
		/**
		 * Static nested class; BlogUserData declares no field of this type, so it only borrows the
		 * enclosing name.
		 */
		public static class BlogUserPrivacy {
			public int allow_comment;
			public int allow_vote;
			public int allow_comment_article;
			public int allow_blog_open;
		}
	}

}
