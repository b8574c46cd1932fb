/*
 * Reuses CommentActivity's drafting and sending, changing only the layout, the type code and the
 * rule for empty text.
 */
package com.app.onenet.activity;

import android.text.TextUtils;

import com.app.onenet.R;

/**
 * 转发: reposts the post of extra "id" through the account of extra "authId", with the text
 * written and, when checked, as a comment too; or goes on with extra "draft" as CommentActivity.
 */
public class RepostActivity extends CommentActivity {

	@Override
	protected int type() {
		return 1;
	}

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.repost_activity);
	}

	/** A repost needs no text of its own: only the length limit holds. */
	@Override
	protected String check() {
		return TextUtils.isEmpty(bean.content) ? null : super.check();
	}
}
