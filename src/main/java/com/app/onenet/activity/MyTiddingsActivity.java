/*
 * Shows four lists for one weibo account: mentions, comments to me, private messages and
 * followers. Each is a WeiboListPage tied to its own XListView and server action, queried with the
 * account's auth_id. The tab buttons in tabIds and the pages list share indexes, so showPage(i)
 * highlights button i, shows only list i and loads its first page the first time. Opening the
 * screen makes the passed account current globally and clears its reminders through OneNetManager
 * before the first page is shown. Each page's open method decides what a tapped row leads to.
 */
package com.app.onenet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.app.onenet.ApplicationEx;
import com.app.onenet.OneNetManager;
import com.app.onenet.R;
import com.app.onenet.adapter.CommentListAdapter;
import com.app.onenet.adapter.FansListAdapter;
import com.app.onenet.adapter.MailListAdapter;
import com.app.onenet.adapter.MyWeiboAdapter;
import com.app.onenet.constant.Constants;
import com.app.onenet.model.Comment;
import com.app.onenet.model.CommentList;
import com.app.onenet.model.PMList;
import com.app.onenet.model.PrivateMessage;
import com.app.onenet.model.Status;
import com.app.onenet.model.StatusList;
import com.app.onenet.model.User;
import com.app.onenet.model.UserInfo;
import com.app.onenet.model.UserList;
import com.app.onenet.parse.CommentListParse;
import com.app.onenet.parse.PMListParse;
import com.app.onenet.parse.StatusListParse;
import com.app.onenet.parse.UserListParse;
import com.app.onenet.widget.CommentDialog;
import com.app.onenet.widget.NavigationView;
import com.app.onenet.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A weibo account's messages (extra "userInfo", the account): the pages @me, comments, private
 * mail and fans, each loaded a page of 20 at a time when first shown. Opening it makes the account
 * the one in use and clears its new counts, in the kept accounts and on the server.
 */
public class MyTiddingsActivity extends DefaultActivity implements View.OnClickListener {

	/**
	 * The order matches the pages added in initView. showPage and onClick rely on index i meaning
	 * the same tab in both.
	 */
	private final int[] tabIds = { R.id.remindme_bt, R.id.comment_bt, R.id.mail_bt, R.id.fans_bt };
	private final List<WeiboListPage<?, ?>> pages = new ArrayList<WeiboListPage<?, ?>>();
	private String authId;

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.mytiddings);
	}

	@Override
	public void initView() {
		// The "userInfo" extra must be present, since authId is read from it right away.
		UserInfo userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
		ApplicationEx.userInfo = userInfo;
		authId = userInfo.getAuthId();
		Constants.AUTH_ID = authId;
		// The pages are created in initView, before listener and logicDispose run, because
		// showPage(0) needs them.
		pages.add(new WeiboListPage<StatusList, Status>(this, (XListView) findViewById(R.id.remindmeListView),
				new StatusListParse(), "mentions", "auth_id", authId) {
			BaseAdapter adapter(XListView lv) {
				return new MyWeiboAdapter(MyTiddingsActivity.this, items, lv, false);
			}

			List<Status> dataOf(StatusList result) {
				return result.getData();
			}

			void open(Status status) {
				openStatus(status);
			}
		});
		pages.add(new WeiboListPage<CommentList, Comment>(this, (XListView) findViewById(R.id.commentListView),
				new CommentListParse(), "comments_to_me", "auth_id", authId) {
			BaseAdapter adapter(XListView lv) {
				return new CommentListAdapter(MyTiddingsActivity.this, items, lv);
			}

			List<Comment> dataOf(CommentList result) {
				return result.getData();
			}

			// A tapped comment offers two choices. Reply opens CommentActivity on the commented
			// post with the comment id as cid; read opens that post.
			void open(final Comment comment) {
				new CommentDialog(context) {
					@Override
					public void replyComment() {
						dismiss();
						startActivity(new Intent(context, CommentActivity.class).putExtra("authId", authId)
								.putExtra("id", comment.getStatus().getId()).putExtra("cid", comment.getId()));
					}

					@Override
					public void readWeibo() {
						dismiss();
						openStatus(comment.getStatus());
					}
				}.show();
			}
		});
		pages.add(new WeiboListPage<PMList, PrivateMessage>(this, (XListView) findViewById(R.id.mailListView),
				new PMListParse(), "pm_list", "auth_id", authId) {
			BaseAdapter adapter(XListView lv) {
				return new MailListAdapter(MyTiddingsActivity.this, items, lv);
			}

			List<PrivateMessage> dataOf(PMList result) {
				return result.getData();
			}

			void open(PrivateMessage pm) {
				Intent intent = new Intent(context, PrivateMailDetailActivity.class);
				intent.putExtra("authId", authId);
				// A msgbox of 1 takes the sender's name; any other value takes the recipient's.
				intent.putExtra("name", (pm.getMsgbox() == 1 ? pm.getFromUser() : pm.getToUser()).getName());
				startActivity(intent);
			}
		});
		pages.add(new WeiboListPage<UserList, User>(this, (XListView) findViewById(R.id.fansListView),
				new UserListParse(), "followers", "auth_id", authId) {
			BaseAdapter adapter(XListView lv) {
				return new FansListAdapter(MyTiddingsActivity.this, items, lv);
			}

			List<User> dataOf(UserList result) {
				return result.getData();
			}

			void open(User user) {
				Intent intent = new Intent(context, WeiboPersonalInfoActivity.class);
				intent.putExtra("name", user.getName());
				intent.putExtra("authId", authId);
				startActivity(intent);
			}
		});
	}

	@Override
	public void listener() {
		((NavigationView) findViewById(R.id.navigationView)).getBtn_left().setOnClickListener(this);
		for (int id : tabIds) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void logicDispose() {
		// Reminders are cleared as soon as the screen opens, whether or not the lists load.
		OneNetManager.getInstance(this).clearRemind(authId);
		showPage(0);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabIds.length; i++) {
			if (tabIds[i] == v.getId()) {
				showPage(i);
				return;
			}
		}
		// Only the back button and the tab buttons have this listener, so a click that matches no
		// tab is the back button.
		finish();
	}

	private void showPage(int index) {
		for (int i = 0; i < pages.size(); i++) {
			findViewById(tabIds[i]).setBackgroundResource(i == index ? R.drawable.bg_tab_tiddings_res
					: R.drawable.bg_tab_tiddings_nor);
			pages.get(i).listView.setVisibility(i == index ? View.VISIBLE : View.GONE);
		}
		// A pageIndex of 0 means the page was never loaded; later visits keep what is already
		// shown.
		if (pages.get(index).pageIndex == 0) {
			pages.get(index).load(false);
		}
	}

	private void openStatus(Status status) {
		if (status != null) {
			Intent intent = new Intent(context, WeiboInfoDetailActivity.class);
			intent.putExtra("status", status);
			intent.putExtra("authId", authId);
			startActivity(intent);
		}
	}
}
