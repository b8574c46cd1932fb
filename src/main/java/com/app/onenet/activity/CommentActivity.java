/*
 * Builds a comment, repost or new post in a ContentBean, then either sends it through
 * OneNetService or keeps it as a draft. logicDispose fills the bean from a saved draft's JSON body
 * or from the intent extras, and shows its text. fill copies the screen back into the bean before
 * every send and every back press, so check and the draft save always see the current text. type()
 * picks the service op and the extra key, so a subclass changes only that index. The counter under
 * the text shows how many characters are left out of WORDS_LIMIT.
 */
package com.app.onenet.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.constant.Constants;
import com.app.onenet.db.DBHelper;
import com.app.onenet.model.ContentBean;
import com.app.onenet.model.Draft;
import com.app.onenet.service.OneNetService;
import com.app.onenet.utils.Utils;
import com.app.onenet.widget.NavigationView;
import com.google.gson.Gson;

import java.util.Collections;

/**
 * 评论: comments on the post of extra "id" (a reply to the comment of extra "cid") through the
 * account of extra "authId", or goes on with extra "draft" (row "position" of the draft box, which
 * gets the saved draft back). Send hands the text to OneNetService; back offers to keep it as a
 * draft. RepostActivity and NewWeiboActivity write the same way.
 */
public class CommentActivity extends DefaultActivity implements OnClickListener {
	/** the longest text a post takes */
	protected static final int WORDS_LIMIT = 140;
	/** OneNetService's op and extra for draft type 0 new post, 1 repost, 2 comment */
	private static final int[] OPS = { 2, 4, 3 };
	/**
	 * OPS and KEYS are both indexed by type(): for type 2 the service gets op 3 and the bean under
	 * "comment". Both arrays must keep the same order as the draft types.
	 */
	private static final String[] KEYS = { "weibo", "redirect", "comment" };

	protected NavigationView nv;
	protected EditText et_content;
	protected CheckBox cb_flag;
	protected TextView tv_words_limit;
	protected Draft draft;
	/**
	 * Stays -1 when the screen was not opened from a draft row, and is passed back unchanged with
	 * a saved draft.
	 */
	protected int position = -1;
	/**
	 * This bean is replaced wholesale when a draft is resumed, so any field set on it before
	 * logicDispose is lost in that case.
	 */
	protected ContentBean bean = new ContentBean();

	/** 0 new post, 1 repost, 2 comment */
	protected int type() {
		return 2;
	}

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.comment_activity);
	}

	@Override
	public void initView() {
		nv = (NavigationView) findViewById(R.id.navigationView);
		et_content = (EditText) findViewById(R.id.edt_comment_content);
		cb_flag = (CheckBox) findViewById(R.id.cb_post_weibo_flag);
		tv_words_limit = (TextView) findViewById(R.id.tv_words_limit);
	}

	@Override
	public void listener() {
		nv.getBtn_left().setOnClickListener(this);
		nv.getBtn_right().setOnClickListener(this);
		findViewById(R.id.rlt_word_delete).setOnClickListener(this);
		et_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// The count goes below zero past the limit: 150 characters shows -10. The field
				// itself does not stop the typing; check refuses the send instead.
				tv_words_limit.setText(String.valueOf(WORDS_LIMIT - s.length()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
	}

	@Override
	public void logicDispose() {
		Intent in = getIntent();
		draft = (Draft) in.getSerializableExtra("draft");
		position = in.getIntExtra("position", -1);
		if (draft != null) {
			// The draft's body is the bean as Gson JSON, so id, cid, authIds, flag and content
			// come back as they were saved.
			bean = new Gson().fromJson(draft.getBody(), ContentBean.class);
		} else {
			bean.id = in.getStringExtra("id");
			bean.cid = in.getStringExtra("cid");
			String authId = in.getStringExtra("authId");
			// The post goes through one account only. With no "authId" extra, the one in
			// Constants.AUTH_ID at that moment is used.
			bean.authIds = Collections.singletonList(authId != null ? authId : Constants.AUTH_ID);
			bean.content = in.getStringExtra("article");
		}
		et_content.setText(bean.content == null ? "" : bean.content);
		// A subclass's layout may have no cb_flag, so it is null-checked here and in fill; without
		// the box, flag stays false.
		if (cb_flag != null) {
			cb_flag.setChecked(bean.flag);
		}
	}

	/** Reads what the screen holds into bean. */
	protected void fill() {
		bean.content = et_content.getText().toString();
		bean.flag = cb_flag != null && cb_flag.isChecked();
		// The type is kept in the bean so a draft remembers which screen and which service op it
		// belongs to.
		bean.type = type();
		bean.draft = draft;
		bean.position = position;
	}

	/** The message that stops sending, or null. */
	protected String check() {
		if (TextUtils.isEmpty(bean.content)) {
			return getString(R.string.no_content);
		}
		// String length counts UTF-16 chars: 140 passes and 141 is refused with the word-limit
		// message.
		return bean.content.length() > WORDS_LIMIT ? getString(R.string.word_limit) : null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 0:
			onBackPressed();
			break;
		case 1:
			fill();
			String error = check();
			if (error != null) {
				Utils.showToast(this, error, false);
				break;
			}
			// The service does the sending after this screen has finished; the filled bean travels
			// to it as an intent extra.
			Intent service = new Intent(this, OneNetService.class);
			service.putExtra("op", OPS[bean.type]);
			service.putExtra(KEYS[bean.type], bean);
			startService(service);
			finish();
			break;
		case R.id.rlt_word_delete:
			et_content.setText("");
			break;
		}
	}

	/** Text left unsent is kept as a draft if the user says so. */
	@Override
	public void onBackPressed() {
		fill();
		// With no text typed and no image, the screen closes without asking.
		if (TextUtils.isEmpty(bean.content) && TextUtils.isEmpty(bean.imagePath)) {
			finish();
			return;
		}
		// The second message is used when a draft is being resumed, the first for new text.
		Utils.showInfoDialog(this, getString(draft == null ? R.string.app_msg_weibo_is_save
				: R.string.app_msg_weibo_exist_is_cover), getString(R.string.app_title_info),
				getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// saveDraft gets the bean with the draft and position that fill set. The
						// returned Draft and the row position go back to the caller through
						// setResult, so a draft list can update that row.
						Draft saved = DBHelper.getInstance(context).saveDraft(bean);
						setResult(RESULT_OK, new Intent().putExtra("draft", saved).putExtra("position", position));
						finish();
					}
				}, getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
	}
}
