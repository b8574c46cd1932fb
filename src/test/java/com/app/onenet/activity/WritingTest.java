/*
 * Drives the writing screens under Robolectric and checks what they did through StubServer's HTTP
 * answers and the local DBHelper store. Each test builds a screen, fills its text and clicks the
 * send view. serve(n) then works through the service intents those screens started: OneNetService
 * intents are run by hand, and every other started service is read as a status message and
 * collected in order. The get helper reads server state back through the app's shared HTTP client,
 * and ok confirms the latest alert. setUp seeds two accounts and makes 1001 current before each
 * test.
 */
package com.app.onenet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.constant.Constants;
import com.app.onenet.db.DBHelper;
import com.app.onenet.model.ContentBean;
import com.app.onenet.model.Draft;
import com.app.onenet.model.UserInfo;
import com.app.onenet.model.WeiboTimerData;
import com.app.onenet.service.OneNetService;
import com.app.onenet.stub.StubServer;
import com.app.onenet.sync.http.AsyncHttpResponseHandler;
import com.app.onenet.widget.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The writing side against the server replacement: posts, reposts, comments, drafts, timed posts, sharing. */
@RunWith(RobolectricTestRunner.class)
public class WritingTest {
	private Application app;
	/**
	 * Status messages in the order their intents were started. serve(n) indexes into this list,
	 * and it is never cleared within a test, so later sends ask for higher n.
	 */
	private final List<String> messages = new ArrayList<String>();
	/**
	 * The two accounts from setUp, in the order 1001 then 1003; repostAndComment hands the first
	 * one to MyTiddingsActivity.
	 */
	private final List<UserInfo> users = new ArrayList<UserInfo>();

	@Before
	public void setUp() {
		// StubServer is started before any account is stored or any screen is built, because every
		// test below sends requests to it.
		StubServer.startForTests();
		app = RuntimeEnvironment.getApplication();
		// Each pair is an auth id and a nickname, and both accounts are saved with type 1. In
		// postIsStoredPerAccount, account 1003 is the one whose post fails.
		for (String[] a : new String[][] { { "1001", "zhangsan" }, { "1003", "wangwu" } }) {
			UserInfo user = new UserInfo();
			user.setAuthId(a[0]);
			user.setNickName(a[1]);
			user.setType(1);
			users.add(user);
		}
		DBHelper.getInstance(app).saveUsers(users);
		// 1001 becomes the current account, which is why the timeline and comment queries below
		// pass auth_id=1001.
		Constants.AUTH_ID = "1001";
		// expiredAccounts is static on ApplicationEx, so it is emptied here to keep one test's
		// state out of the next.
		ApplicationEx.expiredAccounts.clear();
	}

	/** Runs what the screens hand to OneNetService until NotificationService got n messages; returns the last. */
	private String serve(int n) {
		// Each time the condition is evaluated, it drains every service intent started so far,
		// including intents started while an earlier OneNetService command was running.
		StubServer.waitFor(() -> {
			for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
				if (i.getComponent().getClassName().equals(OneNetService.class.getName())) {
					// Robolectric only records startService calls, so the service is built around
					// the intent and one command is run with flags 0 and start id 1.
					Robolectric.buildService(OneNetService.class, i).create().startCommand(0, 1);
				} else {
					// Every service other than OneNetService counts as a notification, and only
					// its message extra is kept; a missing extra is still added, as null.
					messages.add(i.getStringExtra("message"));
				}
			}
			return messages.size() >= n;
		});
		// n is 1-based and counts every message collected in the test. One send yields two
		// messages, so three sends are read as serve(2), serve(4) and serve(6).
		return messages.get(n - 1);
	}

	/**
	 * T is bounded by CommentActivity so that RepostActivity and NewWeiboActivity share
	 * et_content. The text is set after setup, so it replaces whatever the intent put in the
	 * field.
	 */
	private <T extends CommentActivity> T write(Class<T> screen, Intent intent, String text) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		activity.et_content.setText(text);
		return activity;
	}

	private String get(String path) {
		// The one-element array lets the anonymous handler store the body that this method returns
		// once the wait sees it set.
		final String[] body = new String[1];
		ApplicationEx.client.get(app, "http://app.service.example/ywtServer2/" + path, null, new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				body[0] = content;
			}
		});
		StubServer.waitFor(() -> body[0] != null);
		return body[0];
	}

	private static void ok() {
		// The main looper is idled so that whatever the button posts has run before the next
		// assertion.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A post (text and picture passed in) goes to each chosen account; the one that already said it fails and keeps a draft for itself. */
	@Test
	public void postIsStoredPerAccount() {
		// The text and one picture URL arrive as extras, the way a caller that opens the post
		// screen with content would pass them.
		Intent intent = new Intent().putExtra("article", "First post").putExtra("pics",
				new ArrayList<String>(Arrays.asList("http://img.example/a.jpg")));
		// The send control is found by the literal id 1, here and in every other send below.
		Robolectric.buildActivity(NewWeiboActivity.class, intent).setup().get().findViewById(1).performClick();
		assertEquals(app.getString(R.string.weibo_post_start), serve(1));
		// The first message is the start notice. The second is the summary, which reports a
		// partial failure.
		assertEquals(app.getString(R.string.weibo_post_some_failed), serve(2));
		String timeline = get("user_timeline.action?auth_id=1001&name=zhangsan");
		assertTrue(timeline.contains("First post") && timeline.contains("img.example/a.jpg"));
		Draft draft = DBHelper.getInstance(app).getDraftsByPage(1).get(0);
		// Only 1003 is left in the draft body's authIds, while 1001's post is already on its
		// timeline.
		assertEquals("[1003]", new Gson().fromJson(draft.getBody(), ContentBean.class).authIds.toString());
	}

	/** A repost (with no text of its own), and a reply offered by a comment row of the account's messages, show on the post; a comment on a post that is gone is kept as a draft. */
	@Test
	public void repostAndComment() {
		// This repost of s1 by 1003 has empty text. Its two notifications are messages 1 and 2.
		write(RepostActivity.class, new Intent().putExtra("id", "s1").putExtra("authId", "1003"), "").findViewById(1).performClick();
		assertEquals(app.getString(R.string.redirect_post_success), serve(2));
		MyTiddingsActivity tiddings = Robolectric.buildActivity(MyTiddingsActivity.class,
				new Intent().putExtra("userInfo", users.get(0))).setup().get();
		tiddings.findViewById(R.id.comment_bt).performClick();
		ListView comments = (ListView) tiddings.findViewById(R.id.commentListView);
		// The wait lasts until at least one row exists beyond the header and footer views, so the
		// click below hits a real comment.
		StubServer.waitFor(() -> comments.getCount() > comments.getHeaderViewsCount() + comments.getFooterViewsCount());
		// performItemClick counts header views, so position getHeaderViewsCount() is the first
		// comment row.
		comments.performItemClick(null, comments.getHeaderViewsCount(), 0);
		// The dialog opened by the row offers btn_take_photo, which starts the activity whose
		// intent is passed to write on the next line.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
		write(CommentActivity.class, shadowOf(tiddings).getNextStartedActivity(), "lovely").findViewById(1).performClick();
		// Messages 3 and 4 belong to this comment, following the repost's two.
		assertEquals(app.getString(R.string.comment_post_success), serve(4));
		assertTrue(get("repost_timeline.action?auth_id=1003&id=s1").contains("\"name\":\"wangwu\""));
		// the newest comment takes the id after the seeded c1..c3
		JsonObject lovely = JsonParser.parseString(get("comments_show.action?auth_id=1001&id=s1")).getAsJsonObject()
				.getAsJsonArray("data").get(0).getAsJsonObject();
		// The comments come back newest first, so element 0 is the comment just written.
		assertEquals("c4 lovely", lovely.get("id").getAsString() + " " + lovely.get("text").getAsString());
		// The post id gone has no post on the server, so this comment fails and becomes messages 5
		// and 6.
		write(CommentActivity.class, new Intent().putExtra("id", "gone"), "lost").findViewById(1).performClick();
		assertEquals(app.getString(R.string.comment_post_failed), serve(6));
		// The failed comment is the only draft in this test, so page 1 starts with it.
		assertEquals(2, DBHelper.getInstance(app).getDraftsByPage(1).get(0).getType());
	}

	/** Drafts: 20 a page; one opens in its screen and comes back changed; sending it takes it out; delete one, delete all. */
	@Test
	public void drafts() {
		// 22 drafts make one full page of 20 plus 2. Row 0 is reopened below as draft 21, so the
		// list shows the newest first.
		for (int i = 0; i < 22; i++) {
			ContentBean bean = new ContentBean();
			bean.content = "draft " + i;
			bean.authIds = Arrays.asList("1003");
			DBHelper.getInstance(app).saveDraft(bean);
		}
		DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class).setup().get();
		StubServer.waitFor(() -> drafts.drafts != null);
		// Only the first page of 20 is loaded, not all 22.
		assertEquals(20, drafts.drafts.size());
		ListView list = (ListView) drafts.findViewById(R.id.lv_drafts);
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(drafts).getNextStartedActivity();
		assertEquals(NewWeiboActivity.class.getName(), open.getComponent().getClassName());
		NewWeiboActivity edit = write(NewWeiboActivity.class, open, "draft 21 changed");
		// Pressing back on a changed draft asks whether to keep it, and ok confirms.
		edit.onBackPressed();
		ok();
		// Robolectric does not route results between activities built separately, so the edit's
		// result intent is delivered to the list by hand.
		shadowOf(drafts).receiveResult(open, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		assertTrue(drafts.drafts.get(0).getBody().contains("draft 21 changed"));

		// The same open intent is reused, so the post that is sent stays tied to the draft it came
		// from.
		write(NewWeiboActivity.class, open, "draft 21 sent").findViewById(1).performClick();
		assertEquals(app.getString(R.string.weibo_post_success), serve(2));
		shadowOf(Looper.getMainLooper()).idle();
		// 19 is the 20 shown minus the sent draft, and 21 is the 22 stored minus one, so no later
		// draft is pulled in to refill the page.
		assertEquals(19, drafts.drafts.size());
		assertEquals(21, DBHelper.getInstance(app).getDraftCount());

		// a long press opens the draft's menu, not the draft too
		View row = list.getChildAt(0);
		// Down and up share one start time, and the looper is advanced by twice the long-press
		// timeout between them, so the list reports a long press rather than a click.
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, row.getTop() + 10, 0));
		ShadowLooper.idleMainLooper(2 * ViewConfiguration.getLongPressTimeout(), TimeUnit.MILLISECONDS);
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, row.getTop() + 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// No activity was started, so the up event did not also count as a click that opens the
		// draft.
		assertNull(shadowOf(drafts).getNextStartedActivity());
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.items)).performItemClick(null, 1, 0);
		// Menu item 1 followed by ok empties both the list and the database.
		ok();
		assertEquals(0, drafts.drafts.size());
		assertEquals(0, DBHelper.getInstance(app).getDraftCount());
	}

	/** Timed posts: one is set from the writing screen, listed unsent, changed to a past time, then listed sent and posted. */
	@Test
	public void timedPosts() {
		NewWeiboActivity write = write(NewWeiboActivity.class, new Intent(), "at nine");
		// iv_timer opens the date chooser inside the writing screen; a far-future year keeps the
		// post as timed rather than sent.
		write.findViewById(R.id.iv_timer).performClick();
		((EditText) write.findViewById(R.id.year)).setText("2099");
		write.findViewById(R.id.btn_datetime_sure).performClick();
		write.findViewById(1).performClick();
		// The second message confirms the timed post was stored.
		assertEquals(app.getString(R.string.timer_success_tip), serve(2));

		WeiboTimerActivity timer = Robolectric.buildActivity(WeiboTimerActivity.class).setup().get();
		ListView list = (ListView) timer.findViewById(R.id.custom_timer);
		// Adapter counts are compared instead of rows. They go from 2, to 1 once the time moves to
		// the past, to 0 after the second menu action, and back to 2 after btn_weibo_timer_send.
		StubServer.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("at nine", ((WeiboTimerData.WeiboTimer) list.getAdapter().getItem(0)).content);
		// Item 0 of the row's menu opens a date chooser, which then becomes the latest dialog.
		list.performItemClick(null, 0, 0);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.items)).performItemClick(null, 0, 0);
		android.app.Dialog chooser = ShadowDialog.getLatestDialog();
		((EditText) chooser.findViewById(R.id.year)).setText("2020");
		// The chooser's year is set earlier, so the timed post is now due.
		chooser.findViewById(R.id.btn_datetime_sure).performClick();
		StubServer.waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.items)).performItemClick(null, 1, 0);
		StubServer.waitFor(() -> list.getAdapter().getCount() == 0);
		timer.findViewById(R.id.btn_weibo_timer_send).performClick();
		StubServer.waitFor(() -> list.getAdapter().getCount() == 2);
		// The post reaches the current account's timeline only after the list is sent.
		assertTrue(get("user_timeline.action?auth_id=1001&name=zhangsan").contains("at nine"));
	}

	/** The account grid: a row view that showed an unchosen account's overlay, bound again to a chosen one, drops it. */
	@Test
	public void accountGridRowOfAChosenAccountHasNoOverlay() {
		GridView grid = (GridView) write(NewWeiboActivity.class, new Intent(), "two accounts").findViewById(R.id.gv_account_list);
		// Position 1 is the second account. Clicking its lt_contain makes the iv_account_alpha
		// overlay visible on this row view.
		View row = grid.getAdapter().getView(1, null, grid);
		row.findViewById(R.id.lt_contain).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_account_alpha).getVisibility());
		// The same row view is passed as convertView for position 0. Binding it must reset the
		// overlay to GONE instead of keeping the earlier state.
		assertEquals(View.GONE, grid.getAdapter().getView(0, row, grid).findViewById(R.id.iv_account_alpha).getVisibility());
	}

	/** Share: to WeChat friends (the stand-in takes the request), to the clipboard, to a new post. */
	@Test
	public void share() {
		// A bare Activity hosts each dialog, so the one activity it starts can only come from
		// ShareDialog.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Map<String, String> data = new HashMap<String, String>();
		data.put(ShareDialog.SHORT_TEXT, "Title");
		data.put(ShareDialog.DESCRIPTION, "Body text");
		data.put(ShareDialog.SHARE_URL, "http://www.example.com/a");
		// Grid items 1, 6 and 0 are the WeChat session, the clipboard and a new post, as the
		// checks after the loop show; each one gets a newly shown dialog.
		for (int item : new int[] { 1, 6, 0 }) {
			ShareDialog dialog = new ShareDialog(host, data);
			dialog.show();
			((GridView) dialog.findViewById(R.id.gv_share)).performItemClick(null, item, 0);
		}
		StubServer.waitFor(() -> WXAPIFactory.lastRequest != null);
		// The WeChat item sends its request to the session scene, as a web page object that
		// carries SHARE_URL.
		assertEquals(SendMessageToWX.Req.WXSceneSession, WXAPIFactory.lastRequest.scene);
		assertEquals("http://www.example.com/a", ((com.tencent.mm.sdk.openapi.WXWebpageObject) WXAPIFactory.lastRequest.message.mediaObject).webpageUrl);
		// Both the clipboard and the new post receive DESCRIPTION, not SHORT_TEXT.
		assertEquals("Body text", ((ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("Body text", shadowOf(host).getNextStartedActivity().getStringExtra("article"));
	}
}
