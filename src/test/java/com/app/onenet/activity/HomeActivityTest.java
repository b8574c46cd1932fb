/*
 * Runs the home screen's flows under Robolectric against a stub server seeded with three accounts,
 * whose ids the push-tag test shows are 1001 to 1003. start() starts the server before the app,
 * because startup loads the accounts from it. Tests then click views and check the home list rows,
 * shared preferences, the local DB and the server's own account list. Robolectric only records
 * started screens, so started() takes the oldest recorded start and builds it. A test must
 * therefore call it once for each screen opened, in order, and use StubServer.waitFor wherever a
 * request is asynchronous.
 */
package com.app.onenet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.onenet.ApplicationEx;
import com.app.onenet.OneNetManager;
import com.app.onenet.R;
import com.app.onenet.constant.Constants;
import com.app.onenet.db.DBHelper;
import com.app.onenet.service.NotificationService;
import com.app.onenet.service.OneNetService;
import com.app.onenet.stub.OneNetHost;
import com.app.onenet.stub.StubServer;
import com.app.onenet.widget.NavigationView;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	/**
	 * Kept so tests can change and inspect the seeded data through server.home.accounts; main
	 * hosts the tabs and home is the child screen it shows first.
	 */
	private StubServer server;
	private Application app;
	private MainActivity main;
	private HomeActivity home;

	@Before
	public void start() {
		server = StubServer.startForTests();
		app = RuntimeEnvironment.getApplication();
		main = OneNetHost.startApp();
		// The cast relies on the main screen showing the home page as its first current activity.
		home = (HomeActivity) main.getCurrentActivity();
	}

	private List<String> homeRows() {
		return OneNetHost.rows((ListView) home.findViewById(R.id.homeListView));
	}

	/** Opens an entry of the home page's menu and returns the screen it starts. */
	private Activity openFromMenu(int item) {
		// The function button opens the menu as a dialog, so the latest dialog is taken to be that
		// menu.
		home.findViewById(R.id.tv_function).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		// The menu's ListView is the first child of the dialog's content root. The item index is
		// passed as both the position and the id.
		ListView list = (ListView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
		list.performItemClick(null, item, item);
		return started();
	}

	@SuppressWarnings("unchecked")
	private Activity started() {
		// getNextStartedActivity removes the oldest recorded start. If no start is pending it
		// returns null and the next line fails with a NullPointerException.
		Intent intent = shadowOf(app).getNextStartedActivity();
		try {
			// The recorded intent is passed to the new screen, so its extras arrive as they would
			// on a device.
			return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		} catch (ClassNotFoundException e) {
			// Wraps the checked exception so callers need no throws clause.
			throw new AssertionError(e);
		}
	}

	/** The start keeps the accounts, gid and platforms; the home page shows them; pull to refresh reloads; write opens a new post. */
	@Test
	public void startShowsAccountsAndPlatformsAndRefreshReloads() {
		assertEquals("10001", app.getSharedPreferences(Constants.SP_FILE_NAME, Context.MODE_PRIVATE).getString("gid", null));
		assertEquals("张三", DBHelper.getInstance(app).getUser("1001").getNickName());
		assertEquals("5", ApplicationEx.pid);
		List<String> rows = homeRows();
		// A row holds the account's name and counts, followed by its new-count badges; home shows
		// this account's fans shortened as "1w".
		assertEquals("张三 | 微博:128 | 粉丝:1w | 关注:230 | 2 | 5 | 1", rows.get(0));
		// the blog account's badges: supports 3, no comments, visits 7 (not its fans, 1), no messages
		assertEquals("李四的博客 | 文章:42 | 支持:310 | 点击:9876 | 3 | 7", rows.get(1));
		assertEquals("王五 | 微博:12 | 粉丝:40 | 关注:8 | 授权已过期，点击重新授权", rows.get(2));
		assertEquals("可绑定的平台", rows.get(3));
		// Index 3 is the platforms header, so index 8 is the fifth platform row after it.
		assertEquals("博客中国 | 输入博客中国账号密码管理账号", rows.get(8));

		// Only the server's copy changes. A row showing 129 after onRefresh proves the refresh
		// reads from the server and not from local data.
		server.home.accounts.get(0).addProperty("weiboCount", 129);
		home.onRefresh();
		StubServer.waitFor(() -> homeRows().get(0).contains("微博:129"));
		home.findViewById(R.id.btn_home_write).performClick();
		assertTrue(started() instanceof NewWeiboActivity);
	}

	/** A platform row opens the sign-in; the bound account then shows on the home page. */
	@Test
	public void bindFromPlatformRow() {
		ListView list = (ListView) home.findViewById(R.id.homeListView);
		// Positions include the list's header views, so the header count plus 6 is the row
		// commented beside it; the id argument is not used.
		list.performItemClick(null, list.getHeaderViewsCount() + 6, 0);// 网易微博
		// The sign-in is started for a result through main, not home, so main's shadow is the one
		// that records it.
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		OauthActivity oauth = Robolectric.buildActivity(OauthActivity.class, intent).setup().get();
		((EditText) oauth.findViewById(R.id.name)).setText("zhaoliu");
		// Clicks the view with id 1, which is set in code rather than from R, to submit the form.
		oauth.findViewById(1).performClick();
		StubServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// With only a name filled in, submitting shows a toast and the screen stays open.
		assertFalse(oauth.isFinishing());// no password
		((EditText) oauth.findViewById(R.id.authInfo)).setText("secret");
		oauth.findViewById(1).performClick();
		StubServer.waitFor(oauth::isFinishing);
		// Robolectric does not return results by itself, so the result is passed back to main by
		// hand, with no data intent.
		shadowOf(main).receiveResult(intent, shadowOf(oauth).getResultCode(), null);
		// The new account takes index 3, ahead of the platforms header, and the server now holds
		// four accounts.
		assertEquals("zhaoliu | 微博:0 | 粉丝:0 | 关注:0", homeRows().get(3));
		assertEquals(4, server.home.accounts.size());
		// a bound weibo account is one of the weibo routes' too: my posts lists every account's posts
		ListView posts = Robolectric.buildActivity(MyWeiboActivity.class).setup().get().findViewById(R.id.listView);
		// Two posts in total show that the new account's posts join the rest in my posts.
		StubServer.waitFor(() -> ((HeaderViewListAdapter) posts.getAdapter()).getWrappedAdapter().getCount() == 2);
	}

	/** Unbinding in the account manager removes the account on the server and in the app; write then offers the accounts left. */
	@Test
	public void unbindFromAccountManager() {
		// With no account marked as expired, both weibo accounts start as chosen; started() then
		// uses up the write screen's start, so the menu's screen comes next.
		ApplicationEx.expiredAccounts.clear();// both weibo accounts chosen
		home.findViewById(R.id.btn_home_write).performClick();
		started();
		// Menu item 0 opens the account manager, which lists all three accounts.
		AccountManager manager = (AccountManager) openFromMenu(0);
		ListView list = (ListView) manager.findViewById(R.id.listView);
		assertEquals(3, list.getAdapter().getCount());
		// Clicks the unlock view of the first row, then confirms with the dialog's positive
		// button.
		list.getAdapter().getView(0, null, list).findViewById(R.id.unlock).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StubServer.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals(2, server.home.accounts.size());
		// The unbound account is removed from the local DB as well as from the server.
		assertEquals(null, DBHelper.getInstance(app).getUser("1001"));
		// Calling onResume by hand reloads the home rows from local data, so the blog account
		// moves to the top.
		home.onResume();// back on the home page
		assertTrue(homeRows().get(0).startsWith("李四的博客"));
		home.findViewById(R.id.btn_home_write).performClick();
		// The tip reads 1 because only one weibo account is left to choose when writing.
		assertEquals("1", ((TextView) started().findViewById(R.id.choosed_count_tip)).getText().toString());
	}

	/**
	 * The main screen starts the reminder check (which can be stopped and started again); the check
	 * brings the new counts to the home badges and a status-bar message that goes away.
	 */
	@Test
	public void remindersUpdateBadgesAndNotify() {
		// Startup started OneNetService with op 0. The loop then sends start, stop and start
		// again.
		assertEquals(0, shadowOf(app).getNextStartedService().getIntExtra("op", -1));
		ServiceController<OneNetService> service = Robolectric.buildService(OneNetService.class).create();
		for (int op : new int[] { 0, 1, 0 }) {
			service.withIntent(new Intent().putExtra("op", op)).startCommand(0, 1);
		}
		assertTrue(OneNetManager.getInstance(app).isRunningForeground());
		// 王五 follows 张三: a new fan for 张三's account
		WeiboPersonalInfoActivity person = Robolectric.buildActivity(WeiboPersonalInfoActivity.class,
				new Intent().putExtra("authId", "1003").putExtra("name", "zhangsan")).setup().get();
		TextView relation = person.findViewById(R.id.relation_name);
		// The label first shows not following. Clicking follows, and waiting for the label to
		// change makes sure the follow reached the server before the check runs.
		StubServer.waitFor(() -> relation.getText().toString().equals("+关注"));
		person.findViewById(R.id.ll_relation).performClick();
		StubServer.waitFor(() -> !relation.getText().toString().equals("+关注"));
		OneNetManager.getInstance(app).accountMessageRemind();
		// The check runs directly. The followed account's row gains a fourth badge of 1, the new
		// fan, after its earlier 2, 5 and 1.
		StubServer.waitFor(() -> homeRows().get(0).endsWith("| 2 | 5 | 1 | 1"));
		Intent message = shadowOf(app).getNextStartedService();
		assertEquals("您有20条新提醒", message.getStringExtra("message"));
		// handleIntent runs the intent service's work on this thread, so the notification exists
		// as soon as it returns.
		Robolectric.buildIntentService(NotificationService.class, message).handleIntent();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		// The notification goes away by itself later, so the test polls until none remain.
		StubServer.waitFor(() -> shadowOf(nm).getAllNotifications().isEmpty());
	}

	/** The accounts go to the push service as tags; a tapped push opens the event page or the re-authorisation. */
	@Test
	public void pushTagsAndOpenedNotifications() {
		// Clearing the tags first means the wait for non-null proves this sync set them: the
		// version code, then each account id.
		ApplicationEx.tags = null;
		OneNetManager.getInstance(app).syncPushTags(false);
		StubServer.waitFor(() -> ApplicationEx.tags != null);
		assertEquals("[" + ApplicationEx.mVersionCode + ", 1001, 1002, 1003]", ApplicationEx.tags.toString());

		// Type 2 opens the event page at the url in the push; type 3 with an auth_id opens the
		// re-authorisation of that account, titled with its platform.
		AdEventActivity event = (AdEventActivity) openPush("{\"type\":2,\"url\":\"http://app.service.example/event\"}");
		assertEquals("http://app.service.example/event", shadowOf((WebView) event.findViewById(R.id.webView)).getLastLoadedUrl());
		OauthActivity oauth = (OauthActivity) openPush("{\"type\":3,\"auth_id\":\"1003\"}");
		assertEquals("腾讯微博", ((NavigationView) oauth.findViewById(R.id.navigationView)).getTv_title().getText());
	}

	private Activity openPush(String extra) {
		// The broadcast is limited to the app's own package. Idling the main looper delivers it to
		// the receiver before the started screen is read.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, extra));
		shadowOf(Looper.getMainLooper()).idle();
		return started();
	}

	/** A chosen skin is kept and the screens opened next use it. */
	@Test
	public void skinIsKeptAndUsedByNextScreens() {
		// Menu item 2 opens the skin chooser; grid position 1 is saved as theme 2.
		ChangeSkinActivity skins = (ChangeSkinActivity) openFromMenu(2);
		GridView grid = (GridView) skins.findViewById(R.id.gv_skin_list);
		grid.performItemClick(null, 1, 1);// 红色
		assertTrue(skins.isFinishing());
		assertEquals(2, app.getSharedPreferences(Constants.SP_FILE_NAME, Context.MODE_PRIVATE).getInt("theme", 0));
		// Choosing a skin finishes the chooser and starts it again, and the new instance already
		// shows the chosen colour.
		ChangeSkinActivity again = (ChangeSkinActivity) started();
		assertEquals(0xFFC62828, ((ColorDrawable) again.findViewById(R.id.navigationView).getBackground()).getColor());
		main.onResume();
		// The main screen's onResume notices the changed theme and finishes so it can be rebuilt.
		assertTrue(main.isFinishing());// the main screen rebuilds with the skin
	}

	/** The account list shows each weibo account's counts and new counts from the server. */
	@Test
	public void accountListShowsServerCounts() {
		// Menu item 1 lists only the two weibo accounts, without the blog account, and shows fans
		// as the full number, 15678, where home shows 1w.
		MyAccountListActivity accounts = (MyAccountListActivity) openFromMenu(1);
		ListView list = (ListView) accounts.findViewById(R.id.listView);
		StubServer.waitFor(() -> list.getAdapter().getCount() == 2);
		assertTrue(OneNetHost.rows(list).contains("zhangsan | 微博:128 | 粉丝:15678 | 关注:230 | 2 | 5 | 1"));
		assertFalse(OneNetHost.rows(list).toString().contains("lisi"));
	}
}
