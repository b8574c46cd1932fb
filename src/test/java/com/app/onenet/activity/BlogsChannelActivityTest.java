package com.app.onenet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BlogsChannelActivityTest {
	private static final String URL = "http://api.blogchina.com/api.php/mongodbtmp/systemcategoryblog/ispage/1/IPallow/1";

	static int rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter == null ? -1 : ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
	}

	/** The blogs tab: channel 3 loads 20 a page and caches page 1; the footer pages on and a pull refreshes it; a new channel starts at its page 1. */
	@Test
	public void channelPagesCachesAndSwitchesFromPageOne() {
		StubServer.startForTests();
		BlogsChannelActivity screen = (BlogsChannelActivity) OneNetHost.showTab(OneNetHost.startApp(), "blogs");
		XListView list = screen.findViewById(R.id.listView);
		StubServer.waitFor(() -> rows(list) == 20);
		assertTrue(CacheUtils.getFixedUrlCache(3 + URL).contains("\"a20\""));

		list.findViewById(R.id.xlistview_footer_content).performClick(); // the first visit (no cache) pages on too
		StubServer.waitFor(() -> rows(list) == 23);
		ListAdapter before = list.getAdapter();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			list.onTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 0 : 1000, 0));
		}
		StubServer.waitFor(() -> list.getAdapter() != before && rows(list) == 20);

		screen.findViewById(R.id.title).performClick();
		ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.lv_menu);
		menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
		StubServer.waitFor(() -> rows(list) == 2);
		assertEquals("科技", screen.<android.widget.TextView>findViewById(R.id.title).getText().toString());
		assertTrue(CacheUtils.getFixedUrlCache(1 + URL).contains("\"a24\""));

		list.performItemClick(null, 1, 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(BlogDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("a24", ((Article) next.getSerializableExtra("article")).article_id);
		// after a weibo account's messages were opened, the article still acts as the bound blog account
		ApplicationEx.userInfo = DBHelper.getInstance(screen).getUser("1001");
		BlogDetailActivity detail = Robolectric.buildActivity(BlogDetailActivity.class, next).setup().get();
		StubServer.waitFor(() -> detail.article != null);
		detail.findViewById(R.id.comment_bt).performClick();
		assertEquals("1002", shadowOf(detail).getNextStartedActivity().getStringExtra("authId"));
	}
}
