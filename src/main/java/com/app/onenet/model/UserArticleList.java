/*
 * Wraps one UserArticleData in data: the author's profile strings together with article_count and
 * a list of UserArticle entries.
 */
package com.app.onenet.model;

import java.util.List;

public class UserArticleList extends Base {
	
	private static final long serialVersionUID = 1L;
	private UserArticleData data;
	
	/**
	 * UserArticleData neither extends Base nor implements Serializable. Its article_count is a
	 * separate field, not computed from the size of article_list.
	 */
	public static class UserArticleData{
		public String user_id;
		public String user_name;
		public String user_nick;
		public String user_url;
		public String user_pic;
		public String blog_name;
		
		public int article_count;
		public List<UserArticle> article_list;
	}
	
	
	public UserArticleData getData() {
		return data;
	}
	public void setData(UserArticleData data) {
		this.data = data;
	}
	
}
