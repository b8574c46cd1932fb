/*
 * Shows one private conversation and lets the user reply. logicDispose binds the messages list to
 * the adapter, and loadThread fills it from the pm_conversation request. A successful pm_send
 * clears the box and calls loadThread again, so the screen shows the server's thread rather than a
 * locally appended message.
 */
package com.app.onenet.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.onenet.R;
import com.app.onenet.adapter.MailDetailAdapter;
import com.app.onenet.model.PMList;
import com.app.onenet.model.PrivateMessage;
import com.app.onenet.parse.DefaultParse;
import com.app.onenet.parse.PMListParse;
import com.app.onenet.utils.Utils;
import com.app.onenet.widget.NavigationView;

import java.util.ArrayList;
import java.util.List;

/**
 * The private messages between an account (extra "authId") and one person (extra "name"), oldest
 * first, with a box to reply.
 */
public class PrivateMailDetailActivity extends DefaultActivity implements View.OnClickListener {

	private String authId;
	private String name;
	private ListView listView;
	private EditText replyText;
	/**
	 * Handed once to the adapter, so it is cleared and refilled in place rather than replaced.
	 */
	private final List<PrivateMessage> messages = new ArrayList<PrivateMessage>();
	private MailDetailAdapter adapter;
	private NavigationView navigationView;

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.privatemail_detail);
	}

	@Override
	public void initView() {
		authId = getIntent().getStringExtra("authId");
		name = getIntent().getStringExtra("name");
		navigationView = (NavigationView) findViewById(R.id.navigationView);
		navigationView.getTv_title().setText(name);
		listView = (ListView) findViewById(R.id.listView);
		replyText = (EditText) findViewById(R.id.comment_et);
	}

	@Override
	public void listener() {
		navigationView.getBtn_left().setOnClickListener(this);
		findViewById(R.id.send).setOnClickListener(this);
	}

	@Override
	public void logicDispose() {
		adapter = new MailDetailAdapter(this, messages, name, listView);
		listView.setAdapter(adapter);
		loadThread();
	}

	private void loadThread() {
		buildData(WeiboListPage.request("pm_conversation", new PMListParse(), "auth_id", authId, "name",
				name), new DataCallback<PMList>() {
			@Override
			public void processData(PMList result, boolean success) {
				// A failed load keeps the messages already shown.
				if (success && result.getData() != null) {
					messages.clear();
					messages.addAll(result.getData());
					adapter.notifyDataSetChanged();
					// Scrolls to the last entry of the list.
					listView.setSelection(messages.size() - 1);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the back button and send are wired to this listener, so anything but send means
		// back.
		if (v.getId() != R.id.send) {
			finish();
			return;
		}
		String text = replyText.getText().toString().trim();
		// Whitespace-only text is refused, and the trimmed text is what gets sent.
		if (text.length() == 0) {
			Utils.showToast(this, R.string.no_content);
			return;
		}
		buildData(WeiboListPage.request("pm_send", new DefaultParse(), "auth_id", authId, "name", name,
				"text", text), new DataCallback<Object>() {
			@Override
			public void processData(Object result, boolean success) {
				if (success) {
					// The box is cleared only on success, so a failed reply is still there to
					// resend.
					replyText.setText("");
					loadThread();
				} else {
					Utils.showToast(context, R.string.comment_post_failed);
				}
			}
		});
	}
}
