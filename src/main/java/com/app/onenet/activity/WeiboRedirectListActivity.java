/*
 * Lists either the reposts of one post or the posts of one topic through a WeiboListPage. The
 * intent extras choose the server action, the request parameters and the title. A tapped post
 * opens its detail screen for the same account, and the first page is requested in logicDispose.
 */
package com.app.onenet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.app.onenet.R;
import com.app.onenet.adapter.WeiboRedirectListAdapter;
import com.app.onenet.model.Status;
import com.app.onenet.model.StatusList;
import com.app.onenet.parse.StatusListParse;
import com.app.onenet.widget.NavigationView;
import com.app.onenet.widget.XListView;

import java.util.List;

/**
 * The reposts of a post (extra "id"), or the posts on a topic (extra "topic"), as the account of
 * extra "authId" sees them.
 */
public class WeiboRedirectListActivity extends DefaultActivity {

	private NavigationView navigationView;
	private WeiboListPage<StatusList, Status> page;

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.weibo_redirect_list);
	}

	@Override
	public void initView() {
		navigationView = (NavigationView) findViewById(R.id.navigationView);
		// Final so the anonymous page can pass it on to the detail screen.
		final String authId = getIntent().getStringExtra("authId");
		String topic = getIntent().getStringExtra("topic");
		// A topic "abc" gives the title "#abc#"; with no topic the title is the forward string.
		navigationView.getTv_title().setText(topic != null ? "#" + topic + "#" : getString(R.string.forward));
		// The topic extra wins when present: the "id" extra is then not sent at all, and the
		// action is topic_timeline rather than repost_timeline.
		String[] params = topic != null ? new String[] { "auth_id", authId, "topic", topic } : new String[] {
				"auth_id", authId, "id", getIntent().getStringExtra("id") };
		page = new WeiboListPage<StatusList, Status>(this, (XListView) findViewById(R.id.listView),
				new StatusListParse(), topic != null ? "topic_timeline" : "repost_timeline", params) {
			BaseAdapter adapter(XListView lv) {
				return new WeiboRedirectListAdapter(WeiboRedirectListActivity.this, items, lv);
			}

			List<Status> dataOf(StatusList result) {
				return result.getData();
			}

			void open(Status status) {
				Intent intent = new Intent(context, WeiboInfoDetailActivity.class);
				intent.putExtra("status", status);
				intent.putExtra("authId", authId);
				startActivity(intent);
			}
		};
	}

	@Override
	public void listener() {
		navigationView.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void logicDispose() {
		page.load(false);
	}
}
