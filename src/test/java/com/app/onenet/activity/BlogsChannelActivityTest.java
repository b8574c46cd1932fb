/*
 * Tests the app's blogs tab against the test server: paging, caching, pull to refresh, switching
 * channel, opening an article, and how failed or malformed answers are shown. The static helpers
 * rows and loadMoreFailing are shared with the other activity tests. loadMoreFailing depends on
 * the app reaching the server through the http.proxyPort system property, and it restores that
 * property afterwards.
 */
package com.app.onenet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.db.DBHelper;
import com.app.onenet.model.Article;
import com.app.onenet.stub.OneNetHost;
import com.app.onenet.stub.StubServer;
import com.app.onenet.utils.CacheUtils;
import com.app.onenet.widget.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class BlogsChannelActivityTest {
	/**
	 * Cache keys are this address with the channel number in front.
	 */
	private static final String URL = "http://api.blogchina.com/api.php/mongodbtmp/systemcategoryblog/ispage/1/IPallow/1";

	static int rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// Counts only the data rows, leaving out the header and footer; -1 means the adapter is
		// not set yet, so waits keep polling.
		return adapter == null ? -1 : ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
	}

	/** Taps the list's footer while the stand-in cannot be reached, and waits for that load-more to fail. */
	static void loadMoreFailing(XListView list) throws IOException {
		String port = System.getProperty("http.proxyPort");
		// Port 0 asks for a free port, and closing the socket at once leaves a port that nothing
		// listens on, so connections through it are refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		list.findViewById(R.id.xlistview_footer_content).performClick();
		// The progress bar hides when the load ends, which here means it failed.
		StubServer.waitFor(() -> list.findViewById(R.id.xlistview_footer_progressbar).getVisibility() == View.GONE);
		System.setProperty("http.proxyPort", port);
	}

	/** The blogs tab: channel 3 loads 20 a page and caches page 1; the footer pages on and a pull refreshes it; a new channel starts at its page 1. */
	@Test
	public void channelPagesCachesAndSwitchesFromPageOne() {
		StubServer.startForTests();
		BlogsChannelActivity screen = (BlogsChannelActivity) OneNetHost.showTab(OneNetHost.startApp(), "blogs");
		XListView list = screen.findViewById(R.id.listView);
		StubServer.waitFor(() -> rows(list) == 20);
		// Page 1 of channel 3 holds the articles up to a20 and was cached.
		assertTrue(CacheUtils.getFixedUrlCache(3 + URL).contains("\"a20\""));

		list.findViewById(R.id.xlistview_footer_content).performClick(); // the first visit (no cache) pages on too
		// Channel 3 has 23 articles, so page 2 adds 3.
		StubServer.waitFor(() -> rows(list) == 23);
		ListAdapter before = list.getAdapter();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			// Down at y 0, then move and up at y 1000: the header opens by 1000 / 1.8 = 555 px,
			// and the release refreshes.
			list.onTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 0 : 1000, 0));
		}
		// A refresh swaps in a new adapter and goes back to page 1's 20 rows.
		StubServer.waitFor(() -> list.getAdapter() != before && rows(list) == 20);

		screen.findViewById(R.id.title).performClick();
		ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.lv_menu);
		// The first menu entry picks channel 1, titled 科技, which has 2 articles.
		menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
		StubServer.waitFor(() -> rows(list) == 2);
		assertEquals("科技", screen.<android.widget.TextView>findViewById(R.id.title).getText().toString());
		assertTrue(CacheUtils.getFixedUrlCache(1 + URL).contains("\"a24\""));

		// Position 1 is the first article after the header.
		list.performItemClick(null, 1, 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(BlogDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("a24", ((Article) next.getSerializableExtra("article")).article_id);
		// after a weibo account's messages were opened, the article still acts as the bound blog account
		ApplicationEx.userInfo = DBHelper.getInstance(screen).getUser("1001");
		BlogDetailActivity detail = Robolectric.buildActivity(BlogDetailActivity.class, next).setup().get();
		// The article loads asynchronously, so the test waits for it before using the button.
		StubServer.waitFor(() -> detail.article != null);
		detail.findViewById(R.id.comment_bt).performClick();
		assertEquals("1002", shadowOf(detail).getNextStartedActivity().getStringExtra("authId"));
	}

	/** A load-more that failed is asked for again by the next one: channel 3's last 3 articles come. */
	@Test
	public void loadMoreAfterAFailedOneAsksForThatPage() throws IOException {
		StubServer.startForTests();
		BlogsChannelActivity screen = (BlogsChannelActivity) OneNetHost.showTab(OneNetHost.startApp(), "blogs");
		XListView list = screen.findViewById(R.id.listView);
		StubServer.waitFor(() -> rows(list) == 20);
		loadMoreFailing(list);
		list.findViewById(R.id.xlistview_footer_content).performClick();
		// 23 rows means page 2 was requested again after its failure.
		StubServer.waitFor(() -> rows(list) == 23);
	}

	/** The blogs and focus tabs stay up when the first answer has no article list or is not JSON, and say so. */
	@Test
	public void answerWithoutTheArticleListIsShownNotACrash() {
		String parseError = RuntimeEnvironment.getApplication().getString(R.string.app_parse_error);
		for (String tag : new String[] { "blogs", "focus" }) {
			for (String[] answer : new String[][] { { "{\"data\":{}}", "博客数据为空！" }, { "busy", parseError } }) {
				// Each round starts a fresh server whose channel route returns the given body:
				// first an answer without the list, then one that is not JSON.
				StubServer.startForTests().route("/api.php/mongodbtmp/systemcategoryblog", req -> answer[0]);
				OneNetHost.showTab(OneNetHost.startApp(), tag);
				// Each answer must produce its own toast instead of crashing the tab.
				StubServer.waitFor(() -> answer[1].equals(ShadowToast.getTextOfLatestToast()));
			}
		}
	}
}
