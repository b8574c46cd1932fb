/*
 * Sends a new comment or a reply through a signed request built by
 * `ArticleDetailActivity.blogRequest`. The `commentType` extra decides both the title and the
 * action called. On success the screen finishes with `RESULT_OK`. For a reply, it first updates
 * the passed comment in place, so the caller can show the reply without reloading.
 */
package com.app.onenet.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.onenet.R;
import com.app.onenet.model.Base;
import com.app.onenet.model.BlogCommentList.BlogComment;
import com.app.onenet.model.DataRequest;
import com.app.onenet.parse.DefaultParse;
import com.app.onenet.utils.Utils;
import com.app.onenet.widget.NavigationView;

/**
 * Writes a comment on an article (commentType 2, extra articleId) or a reply to a received comment
 * (commentType 1, extras comment and position), as the account of extra authId. A sent reply comes back
 * as RESULT_OK with position and the replied comment.
 */
public class ArticleCommentActivity extends DefaultActivity implements View.OnClickListener {
	private NavigationView nv;
	private EditText etContent;

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.article_comment_activity);
	}

	@Override
	public void initView() {
		nv = (NavigationView) findViewById(R.id.navigationView);
		etContent = (EditText) findViewById(R.id.et_comment_content);
	}

	@Override
	public void listener() {
		nv.getBtn_left().setOnClickListener(this);
		nv.getBtn_right().setOnClickListener(this);
	}

	@Override
	public void logicDispose() {
		// A missing `commentType` counts as 2, a plain comment.
		nv.getTv_title().setText(getIntent().getIntExtra("commentType", 2) == 1 ? R.string.reply_comment : R.string.write_comment);
	}

	@Override
	public void onClick(View v) {
		// A clicked view with id 0 closes the screen; any other click sends.
		if (v.getId() == 0) {
			finish();
			return;
		}
		final String content = etContent.getText().toString().trim();
		// Content is trimmed first, so text of only spaces counts as empty.
		if (TextUtils.isEmpty(content)) {
			Utils.showToast(context, R.string.no_content);
			return;
		}
		final Intent in = getIntent();
		// Read for both types but only used by a reply, which needs it non-null.
		final BlogComment comment = (BlogComment) in.getSerializableExtra("comment");
		final boolean reply = in.getIntExtra("commentType", 2) == 1;
		// A reply names the comment and its article from the comment itself; a plain comment names
		// the article from the `articleId` extra.
		DataRequest dr = reply
				? ArticleDetailActivity.blogRequest("comment_reply.action", new DefaultParse(), "auth_id", in.getStringExtra("authId"),
						"comment_id", comment.comment_id, "article_id", comment.article_id, "content", content)
				: ArticleDetailActivity.blogRequest("comment_post.action", new DefaultParse(), "auth_id", in.getStringExtra("authId"),
						"article_id", in.getStringExtra("articleId"), "content", content);
		buildData(dr, new DataCallback<Base>() {
			@Override
			public void processData(Base result, boolean success) throws Exception {
				if (!success) {
					Utils.showToast(context, R.string.comment_post_failed);
					return;
				}
				Utils.showToast(context, reply ? R.string.pub_reply_success : R.string.pub_comment_success);
				Intent data = new Intent();
				if (reply) {
					comment.reply_status = 1;
					comment.reply_content = content;
					// Local time in milliseconds stands in for the server's reply time.
					comment.reply_time = System.currentTimeMillis();
					// Defaults to -1 when the caller passed no position.
					data.putExtra("position", in.getIntExtra("position", -1));
					data.putExtra("comment", comment);
				}
				// A plain comment returns an empty intent; `ArticleCommentListActivity` only
				// checks `RESULT_OK` and refreshes.
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
