/*
 * Shows one blog article and acts on it: support, oppose, comments, share, and the author's
 * profile. `blogRequest` builds every signed request to the blog service and is shared with the
 * comment screens. `getData` loads the article into `article`, the body into the `WebView` and the
 * counts into the text views. Every button except the left one waits for `article` to be loaded.
 */
package com.app.onenet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.db.DBHelper;
import com.app.onenet.model.Base;
import com.app.onenet.model.DataRequest;
import com.app.onenet.model.SingleArticleData;
import com.app.onenet.model.UserInfo;
import com.app.onenet.parse.BaseParser;
import com.app.onenet.parse.DefaultParse;
import com.app.onenet.parse.SingleArticleParse;
import com.app.onenet.sync.http.RequestParams;
import com.app.onenet.utils.SignatureHelper;
import com.app.onenet.utils.Utils;
import com.app.onenet.widget.NavigationView;
import com.app.onenet.widget.ShareDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One blog article (article_detail_activity): its body, author, counts, support/oppose, comments and share.
 * Extras: articleId, authId (or pid from a push), userName and userNick of the author.
 */
public class ArticleDetailActivity extends DefaultActivity implements View.OnClickListener {
	/**
	 * Base of every blog action; the action name is appended, for example "article_detail.action".
	 */
	static final String BLOG_URL = "http://app.service.example/ywtBlog/";

	protected NavigationView nv;
	protected WebView webView;
	protected View btnSupport, btnOppose, btnComment, btnShare;
	protected TextView tvSupport, tvOppose, tvComment;
	protected String articleId, authId, pid, userName, userNick;
	/**
	 * Null until `getData` succeeds, and stays null if the article is missing.
	 */
	protected SingleArticleData.SingleArticle article;

	/** A signed request to the blog service; a null value is left out. */
	static DataRequest blogRequest(String action, BaseParser<?> parser, String... keyValues) {
		TreeMap<String, String> treeMap = new TreeMap<String, String>();
		// Reads the arguments as key-value pairs; an odd last key with no value is ignored. For
		// example, ("auth_id", null, "pid", "5") sends only pid=5.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			if (keyValues[i + 1] != null) {
				treeMap.put(keyValues[i], keyValues[i + 1]);
			}
		}
		// The parameters sit in a `TreeMap`, so they are kept in key order when signed and sent.
		SignatureHelper.sigParams(treeMap);
		DataRequest dr = new DataRequest();
		dr.url = BLOG_URL + action;
		dr.requestParams = new RequestParams(treeMap);
		dr.jsonParse = parser;
		return dr;
	}

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.article_detail_activity);
	}

	@Override
	public void initView() {
		nv = (NavigationView) findViewById(R.id.navigationView);
		webView = (WebView) findViewById(R.id.webView);
		btnSupport = findViewById(R.id.btn_article_support);
		btnOppose = findViewById(R.id.btn_article_oppose);
		btnComment = findViewById(R.id.btn_article_comment);
		btnShare = findViewById(R.id.btn_article_share);
		tvSupport = (TextView) findViewById(R.id.tv_article_support);
		tvOppose = (TextView) findViewById(R.id.tv_article_oppose);
		tvComment = (TextView) findViewById(R.id.tv_article_comment);
	}

	@Override
	public void listener() {
		nv.getBtn_left().setOnClickListener(this);
		nv.getBtn_right().setOnClickListener(this);
		btnSupport.setOnClickListener(this);
		btnOppose.setOnClickListener(this);
		btnComment.setOnClickListener(this);
		btnShare.setOnClickListener(this);
	}

	@Override
	public void logicDispose() {
		Bundle extras = getIntent().getExtras();
		articleId = extras.getString("articleId");
		authId = extras.getString("authId");
		// Read as a plain object and converted, so a `pid` extra works whether it was put as a
		// number or a string.
		pid = extras.get("pid") == null ? null : String.valueOf(extras.get("pid"));
		userName = extras.getString("userName");
		userNick = extras.getString("userNick");
		getData();
	}

	/**
	 * The blog account that acts here: userInfo when it is a blog account, else the first bound one;
	 * null when none is bound (then pid stands for it).
	 */
	protected String currentAuthId() {
		UserInfo user = ApplicationEx.userInfo;
		// The current account is used only when its type is 2; otherwise the first stored account
		// of type 2 takes its place.
		if (user == null || !Integer.valueOf(2).equals(user.getType())) {
			List<UserInfo> blogs = DBHelper.getInstance(this).getUsers(2);
			user = blogs.isEmpty() ? null : blogs.get(0);
		}
		return user == null ? null : user.getAuthId();
	}

	protected void getData() {
		// The title shows the author's nickname from the extras before the article arrives.
		nv.getTv_title().setText(userNick);
		DataRequest dr = blogRequest("article_detail.action", new SingleArticleParse(), "auth_id", authId, "pid", pid,
				"article_id", articleId, "user_name", userName);
		buildData(dr, new DataCallback<SingleArticleData>() {
			@Override
			public void processData(SingleArticleData result, boolean success) throws Exception {
				article = success ? result.getData() : null;
				if (article == null) {
					Utils.showToast(context, R.string.article_noexist);
					return;
				}
				// The title is prepended as an `<h3>` heading to the body HTML, which loads with
				// no base URL.
				webView.loadDataWithBaseURL(null, "<h3>" + article.getArticle_title() + "</h3>" + article.getArticle_body(),
						"text/html", "utf-8", null);
				showCounts();
			}
		});
	}

	protected void showCounts() {
		tvSupport.setText(article.getSupport_num() + "");
		tvOppose.setText(article.getOppose_num() + "");
		tvComment.setText(article.getComment_num() + "");
	}

	/** Supports (1) or opposes (-1) the article; the server takes one point per account. */
	private void point(final int point) {
		// Sends `authId` and `pid` as given; whichever is null is left out.
		DataRequest dr = blogRequest("article_point.action", new DefaultParse(), "auth_id", authId, "pid", pid,
				"article_id", articleId, "point", String.valueOf(point));
		buildData(dr, new DataCallback<Base>() {
			@Override
			public void processData(Base result, boolean success) throws Exception {
				if (!success) {
					// On failure nothing changes, and the counts are shown again as they were.
					Utils.showToast(context, R.string.operation_frequently);
				} else if (point > 0) {
					// On success the local count is raised by one instead of reloading the
					// article.
					article.setSupport_num(article.getSupport_num() + 1);
				} else {
					article.setOppose_num(article.getOppose_num() + 1);
				}
				showCounts();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// A view with id 0 closes the screen even before the article has loaded.
		if (v.getId() == 0) {
			finish();
			return;
		}
		if (article == null) {
			return;
		}
		if (v == btnSupport || v == btnOppose) {
			point(v == btnSupport ? 1 : -1);
		} else if (v == btnComment) {
			Intent intent = new Intent(context, ArticleCommentListActivity.class);
			intent.putExtra("articleId", articleId);
			intent.putExtra("authId", authId);
			intent.putExtra("pid", pid);
			startActivity(intent);
		} else if (v == btnShare) {
			Map<String, String> shareData = new HashMap<String, String>();
			shareData.put(ShareDialog.SUBJECT, article.getArticle_title() + " " + article.getArticle_url());
			shareData.put(ShareDialog.SHORT_TEXT, article.getArticle_title());
			shareData.put(ShareDialog.DESCRIPTION, article.getArticle_summary());
			shareData.put(ShareDialog.SHARE_URL, article.getArticle_url());
			new ShareDialog(context, shareData).show();
		} else if (v.getId() == 1) {
			Intent intent = new Intent(context, BlogPersonalInfoActivity.class);
			// Passes `authId` when present, else `pid`, under the matching extra name.
			intent.putExtra(authId == null ? "pid" : "authId", authId == null ? pid : authId);
			intent.putExtra("userName", userName);
			// The author's picture is sent only when the article came with author data.
			intent.putExtra("userPic", article.user == null ? null : article.user.user_pic);
			startActivity(intent);
		}
	}
}
