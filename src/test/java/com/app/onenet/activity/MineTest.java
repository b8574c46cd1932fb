/*
 * Tests the Mine tab's grid of six cells and the screens those cells open, against the stub
 * server. setUp starts the app, switches main to the mine tab and clears the starts recorded so
 * far, so the next start a test reads comes from its own click. Helpers read lists through
 * HeaderViewListAdapter's wrapped adapter, so row numbers leave out header and footer views.
 * Several tests bind a row view built for one item to another item and check that nothing of the
 * first remains.
 */
package com.app.onenet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.constant.Constants;
import com.app.onenet.stub.OneNetHost;
import com.app.onenet.stub.StubServer;
import com.app.onenet.widget.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

	private MyHomeActivity mine;

	/** The app starts (accounts from the server) and the main screen shows its Mine tab. */
	@Before
	public void setUp() {
		StubServer.startForTests();
		mine = (MyHomeActivity) OneNetHost.showTab(OneNetHost.startApp(), "mine");
		// Without this, open() would read a start left over from startup instead of the grid's.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** Opens the screen that the Mine grid's cell starts. */
	@SuppressWarnings("unchecked")
	private <T extends Activity> T open(int cell) {
		GridView grid = (GridView) mine.findViewById(R.id.gv_my_list);
		// The cell index is passed as both the position and the id.
		grid.performItemClick(null, cell, cell);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		try {
			return (T) Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static int rows(ListView list) {
		// The wrapped adapter's count leaves out the list's header and footer views.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static View row(ListView list, int row) {
		// Passing null as convertView builds a new row view on every call.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(row, null, list);
	}

	/**
	 * Accepts any AbsListView so it also serves the grid. It reads the outer adapter, so for a
	 * list with headers the positions would include them.
	 */
	private static String text(AbsListView list, int row, int viewId) {
		View view = list.getAdapter().getView(row, null, list);
		return ((TextView) view.findViewById(viewId)).getText().toString();
	}

	@Test
	public void gridShowsSixCellsEachOpeningItsScreen() {
		GridView grid = (GridView) mine.findViewById(R.id.gv_my_list);
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals("我的影响力", text(grid, 2, R.id.tv_my_item_name));
		Class<?>[] screens = { MyBlogActivity.class, MyWeiboActivity.class, StatisticsHomeActivity.class,
				WeiboTimerActivity.class, DraftActivity.class, WeiboEnshrineActivity.class };
		// Cell i must open screens[i]; each click records one start, which is read and checked
		// before the next click.
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(null, i, i);
			assertEquals(screens[i].getName(),
					shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void myPostsMixAllAccountsOrShowTheChosenOne() {
		MyWeiboActivity screen = open(1);
		final ListView list = (ListView) screen.findViewById(R.id.listView);
		// With all accounts mixed, the list holds two posts and each row shows its platform icon.
		StubServer.waitFor(() -> rows(list) == 2);
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_platform_icon).getVisibility());
		((NavigationView) screen.findViewById(R.id.navigationView)).getTv_title().performClick();
		ListView accounts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// the chosen row (all accounts) is marked, the others show a press
		assertTrue(accounts.getAdapter().getView(0, null, accounts).getBackground() instanceof ColorDrawable);
		assertTrue(accounts.getAdapter().getView(1, null, accounts).getBackground() instanceof StateListDrawable);
		// Popup position 2 picks a single account, and the posts reload to that account's one
		// post.
		accounts.performItemClick(null, 2, 2);
		StubServer.waitFor(() -> rows(list) == 1);
		assertEquals("王五", ((TextView) row(list, 0).findViewById(R.id.tv_nick_name)).getText().toString());
		// Position 1 counts the list's header, so this opens the first post.
		list.performItemClick(null, 1, 1);
		assertEquals(WeiboInfoDetailActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void removingAFavouriteTakesItOffTheServersList() {
		// Set before opening, because the favourites screen loads the favourites of this account.
		Constants.AUTH_ID = "1001"; // the weibo account in use
		WeiboEnshrineActivity screen = open(5);
		final ListView list = (ListView) screen.findViewById(R.id.listView);
		StubServer.waitFor(() -> rows(list) == 3);
		// Long-clicks the first favourite (position 1, after the header) and confirms. A second
		// screen built afterwards loads two, which shows the removal reached the server and not
		// only the list.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StubServer.waitFor(() -> rows(list) == 2);
		ListView reloaded = (ListView) Robolectric.buildActivity(WeiboEnshrineActivity.class).setup().get()
				.findViewById(R.id.listView);
		StubServer.waitFor(() -> rows(reloaded) == 2);
	}

	/** A row view that showed a favourite, bound again to one with no time, shows nothing of the first. */
	@Test
	public void favouriteWithNoTimeTakesANewRow() {
		Constants.AUTH_ID = "1003";
		WeiboEnshrineActivity screen = open(5);
		final ListView list = (ListView) screen.findViewById(R.id.listView);
		StubServer.waitFor(() -> rows(list) == 2);
		View row = row(list, 0);
		assertEquals("早安", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
		// The view made for the first favourite is passed as convertView for the second one, which
		// has no time; the text it showed must not remain.
		View next = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(1, row, list);
		assertEquals("", ((TextView) next.findViewById(R.id.tv_content)).getText().toString());
	}

	/** The chart's account choice: a row view that showed the expired account, bound again to a valid one, can be ticked. */
	@Test
	public void accountChoiceRowOfAValidAccountIsEnabled() {
		// Cell 2 opens statistics and chart 0 opens the chart screen. Clicking its top area starts
		// the account choice for a result, and that choice is built from the recorded intent.
		StatisticsHomeActivity statistics = open(2);
		((GridView) statistics.findViewById(R.id.gv_charts_list)).performItemClick(null, 0, 0);
		ChartMainActivity chart = Robolectric.buildActivity(ChartMainActivity.class,
				shadowOf(statistics).getNextStartedActivity()).setup().get();
		chart.findViewById(R.id.chart_top_contain).performClick();
		ListView list = (ListView) Robolectric.buildActivity(AccountChooseActivity.class,
				shadowOf(chart).getNextStartedActivityForResult().intent).setup().get().findViewById(R.id.list);
		View expired = list.getAdapter().getView(1, null, list);
		assertFalse(expired.findViewById(R.id.cb_chart_choose).isEnabled());
		// The disabled row view of the expired account, position 1, is reused for position 0, a
		// valid account, and its checkbox must be enabled again.
		assertTrue(list.getAdapter().getView(0, expired, list).findViewById(R.id.cb_chart_choose).isEnabled());
	}

	@Test
	public void fansChartIsBuiltFromTheServersFigures() {
		StatisticsHomeActivity statistics = open(2);
		((GridView) statistics.findViewById(R.id.gv_charts_list)).performItemClick(null, 0, 0);
		Intent next = shadowOf(statistics).getNextStartedActivity();
		ChartMainActivity chart = Robolectric.buildActivity(ChartMainActivity.class, next).setup().get();
		final WebView webView = (WebView) chart.findViewById(R.id.webView);
		StubServer.waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
		// The chart is loaded as HTML data, so the expected JSON is compared in its HTML-encoded
		// form.
		String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
		// Traced: the seven values cover 7 down to 1 days ago. Index 1 (6 days) holds 1, index 4
		// (3 days) holds 1, and index 6 (1 day) holds 2.
		assertTrue(page, page.contains("MSColumn2D.swf"));
		// the seeded fans of account 1001 came 6, 3 and 1 (twice) days ago
		assertTrue(page, page.contains(TextUtils.htmlEncode(
				"\"data\":[{\"value\":0},{\"value\":1},{\"value\":0},{\"value\":0},{\"value\":1},{\"value\":0},{\"value\":2}]")));
	}

	/** My blog: titled with the blog's name; an article opened from it counts a click. */
	@Test
	public void myBlogListsTheAccountsArticles() {
		MyBlogActivity screen = open(0);
		final ListView list = (ListView) screen.findViewById(R.id.listView);
		StubServer.waitFor(() -> rows(list) > 0);
		assertEquals("李四的博客", ((NavigationView) screen.findViewById(R.id.navigationView)).getTv_title().getText().toString());
		// Opens the first article and waits for its page to load. After a refresh the first row's
		// hits read 1, so the visit was counted on the server.
		list.performItemClick(null, 1, 1);
		Intent article = shadowOf(screen).getNextStartedActivity();
		WebView page = Robolectric.buildActivity(ArticleDetailActivity.class, article).setup().get().findViewById(R.id.webView);
		StubServer.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		screen.onRefresh();
		StubServer.waitFor(() -> ((TextView) row(list, 0).findViewById(R.id.tv_article_hits)).getText().toString().equals("1"));
	}
}
