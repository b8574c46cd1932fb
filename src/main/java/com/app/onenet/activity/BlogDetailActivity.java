/*
 * Reuses ArticleDetailActivity's article screen with its own layout. It binds the same inherited
 * view fields from blogdetail, then fills the article fields from the passed Article before
 * calling the inherited getData.
 */
package com.app.onenet.activity;

import android.webkit.WebView;
import android.widget.TextView;

import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.model.Article;
import com.app.onenet.widget.NavigationView;

/**
 * An article opened from a channel list (blogdetail), extra "article"; it works as ArticleDetailActivity.
 */
public class BlogDetailActivity extends ArticleDetailActivity {

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.blogdetail);
	}

	@Override
	public void initView() {
		nv = (NavigationView) findViewById(R.id.navigationView);
		webView = (WebView) findViewById(R.id.webView);
		btnSupport = findViewById(R.id.support_bt);
		btnOppose = findViewById(R.id.oppose_bt);
		btnComment = findViewById(R.id.comment_bt);
		btnShare = findViewById(R.id.redirect_tv);
		tvSupport = (TextView) findViewById(R.id.support_tv);
		tvOppose = (TextView) findViewById(R.id.oppose_tv);
		tvComment = (TextView) findViewById(R.id.comment_tv);
	}

	@Override
	public void logicDispose() {
		Article blog = (Article) getIntent().getSerializableExtra("article");
		articleId = blog.article_id;
		userName = blog.user_name;
		userNick = blog.user_nick;
		authId = currentAuthId();
		// Only one of authId and pid is ever set: pid falls back to ApplicationEx.pid when there
		// is no current auth id, and is left null otherwise.
		pid = authId == null ? ApplicationEx.pid : null;
		getData();
	}
}
