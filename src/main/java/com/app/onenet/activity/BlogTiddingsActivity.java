/*
 * Hosts the message tabs as child activities of the local activity manager and puts the shown
 * child's window into the tabcontent view. The userInfo extra replaces ApplicationEx.userInfo
 * before anything else, because the support tab reads that static rather than extras.
 * onActivityResult passes results on to the shown child.
 */
package com.app.onenet.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.onenet.ApplicationEx;
import com.app.onenet.OnTabActivityResultListener;
import com.app.onenet.OneNetManager;
import com.app.onenet.R;
import com.app.onenet.model.Remind;
import com.app.onenet.model.UserInfo;
import com.app.onenet.widget.NavigationView;

/**
 * A blog account's messages (tiddingstab_activity): supports, comments, mail and visits of the account of extra
 * userInfo (else ApplicationEx.userInfo), each a tab child activity, switched by the four counts of
 * tiddingstab_blogchina_item. Opening it clears the account's new counts, in the kept accounts and on the server.
 */
public class BlogTiddingsActivity extends ActivityGroup implements View.OnClickListener {
	/**
	 * The three arrays run in parallel: index i gives the label's view, its text and the activity
	 * it opens, so they must keep the same order.
	 */
	private static final int[] COUNT_IDS = { R.id.tv_new_support_count, R.id.tv_new_comment_count, R.id.tv_new_mail_count,
			R.id.tv_new_visit_count };
	private static final int[] LABELS = { R.string.support, R.string.comment, R.string.private_letter, R.string.visit };
	/**
	 * The mail tab has no activity, so tapping it does nothing.
	 */
	private static final Class<?>[] TABS = { BlogSupportActivity.class, BlogCommentActivity.class, null, BlogVisitActivity.class };
	private ViewGroup content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().hasExtra("userInfo")) {
			ApplicationEx.userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
		}
		setContentView(R.layout.tiddingstab_activity);
		content = (ViewGroup) findViewById(android.R.id.tabcontent);
		NavigationView nv = (NavigationView) findViewById(R.id.navigationView);
		nv.getTv_title().setText(ApplicationEx.userInfo.getNickName());
		nv.getBtn_left().setOnClickListener(this);
		Remind remind = ApplicationEx.userInfo.getRemind();
		// With no Remind every count is null, so each label shows its text alone.
		Integer[] counts = remind == null ? new Integer[4]
				: new Integer[] { remind.getSupports(), remind.getComments(), remind.getMessages(), remind.getVisits() };
		for (int i = 0; i < TABS.length; i++) {
			TextView tv = (TextView) findViewById(COUNT_IDS[i]);
			// A count of 0 or null shows just the label; 5 comments show the comment label
			// followed by " 5".
			tv.setText(getString(LABELS[i]) + (counts[i] == null || counts[i] == 0 ? "" : " " + counts[i]));
			tv.setTag(i);
			tv.setOnClickListener(this);
		}
		// The counts were read above, before the clear, so the labels show what was new on
		// arrival.
		OneNetManager.getInstance(this).clearRemind(ApplicationEx.userInfo.getAuthId());
		showTab(1);
	}

	private void showTab(int index) {
		if (TABS[index] == null) {
			return;
		}
		// The tab's index string is its id in the local activity manager; the previous tab's view
		// is taken out of the container before this one goes in.
		View tab = getLocalActivityManager().startActivity(String.valueOf(index), new Intent(this, TABS[index])).getDecorView();
		content.removeAllViews();
		content.addView(tab);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == 0) {
			finish();
		} else {
			showTab((Integer) v.getTag());
		}
	}

	/** Hands a result that a tab child asked for through getParent() back to that child. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity child = getLocalActivityManager().getCurrentActivity();
		if (child instanceof OnTabActivityResultListener) {
			((OnTabActivityResultListener) child).onTabActivityResult(requestCode, resultCode, data);
		}
	}
}
