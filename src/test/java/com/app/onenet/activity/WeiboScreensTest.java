/*
 * Tests the weibo screens against the stub server: an account's message tabs, fans, a private
 * conversation, a post's detail, follow and unfollow, the picture viewer and the content parser.
 * Each screen is built from an intent, either taken from a recorded start or made by open() from
 * key/value extras. The test then waits for the asynchronous loads before it reads rows through
 * the wrapped adapter. Two tests bind a row view to a second item to check that state from the
 * first is dropped.
 */
package com.app.onenet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.model.Status;
import com.app.onenet.parse.StatusParse;
import com.app.onenet.stub.OneNetHost;
import com.app.onenet.stub.StubServer;
import com.app.onenet.textparser.WeiboContentParser;
import com.app.onenet.widget.HackyViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeiboScreensTest {

	@Before
	public void setUp() {
		StubServer.startForTests();
	}

	/**
	 * Extras come as alternating key and value pairs; an odd count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static String text(ListView list, int row, int viewId) {
		View view = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(row, null, list);
		return ((TextView) view.findViewById(viewId)).getText().toString();
	}

	/** A weibo account row of the home page opens its messages: four pages loaded for it; its new counts are cleared. */
	@Test
	public void accountRowOpensItsMessagesAndClearsItsNewCounts() {
		HomeActivity home = (HomeActivity) OneNetHost.startApp().getCurrentActivity();
		final ListView homeList = (ListView) home.findViewById(R.id.homeListView);
		// The position equal to the header count is the first account row, the weibo account whose
		// new counts the home page showed.
		homeList.performItemClick(null, homeList.getHeaderViewsCount(), 0);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		MyTiddingsActivity screen = Robolectric.buildActivity(MyTiddingsActivity.class, next).setup().get();
		// The three arrays run in parallel: a tab's button, the list it shows, and the text view
		// read from that list's first row.
		int[] tabs = { R.id.remindme_bt, R.id.comment_bt, R.id.mail_bt, R.id.fans_bt };
		int[] lists = { R.id.remindmeListView, R.id.commentListView, R.id.mailListView, R.id.fansListView };
		int[] texts = { R.id.tv_content, R.id.commentContnet, R.id.mailcontent, R.id.name };
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < tabs.length; i++) {
			screen.findViewById(tabs[i]).performClick();
			final ListView list = (ListView) screen.findViewById(lists[i]);
			StubServer.waitFor(() -> rows(list) > 0);
			// Each entry records the row count, then the first row's text.
			shown.add(rows(list) + " " + text(list, 0, texts[i]));
		}
		assertEquals(Arrays.asList("2 Same place, other angle @zhangsan #citywalk#", "2 Going there on Sunday",
				"2 Lunch on Sunday?", "2 Carol"), shown);
		home.onRefresh();
		// The home row ends after its counts with no badges, so opening the messages cleared the
		// account's new counts on the server.
		StubServer.waitFor(() -> OneNetHost.rows(homeList).get(0).equals("张三 | 微博:128 | 粉丝:1w | 关注:230"));
	}

	/** The fans list: a row view whose avatar is loading, bound again to a fan with no avatar, drops that load. */
	@Test
	public void fansRowOfAFanWithNoAvatarDropsTheLoadingAvatar() {
		ListView homeList = (ListView) OneNetHost.startApp().getCurrentActivity().findViewById(R.id.homeListView);
		homeList.performItemClick(null, homeList.getHeaderViewsCount(), 0);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		MyTiddingsActivity screen = Robolectric.buildActivity(MyTiddingsActivity.class, next).setup().get();
		screen.findViewById(R.id.fans_bt).performClick();
		final ListView list = (ListView) screen.findViewById(R.id.fansListView);
		StubServer.waitFor(() -> rows(list) == 2);
		Adapter fans = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The row is first built for Bob, whose avatar starts loading, and then rebound to
		// position 0, a fan with no avatar. The loader must no longer link a URI to that
		// ImageView.
		View row = fans.getView(1, null, list);
		ImageView avatar = (ImageView) row.findViewById(R.id.person_iv);
		assertEquals("Bob", ((TextView) row.findViewById(R.id.name)).getText().toString());
		fans.getView(0, row, list);
		assertNull(ImageLoader.getInstance().getLoadingUriForView(avatar));
	}

	/** A reply sent in a conversation shows as its newest message. */
	@Test
	public void mailThreadShowsTheReplySent() {
		PrivateMailDetailActivity screen = open(PrivateMailDetailActivity.class, "authId", "1001", "name", "bob");
		final ListView list = (ListView) screen.findViewById(R.id.listView);
		StubServer.waitFor(() -> list.getAdapter().getCount() == 2);
		((EditText) screen.findViewById(R.id.comment_et)).setText("See you there");
		screen.findViewById(R.id.send).performClick();
		// The reply is sent to the server, and the reloaded conversation shows it as the third and
		// newest row, with its second-style type view visible.
		StubServer.waitFor(() -> list.getAdapter().getCount() == 3);
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("See you there", ((TextView) row.findViewById(R.id.myText_two)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.msg_type_two).getVisibility());
	}

	/** A post's detail lists its comments and its reposts; the repost tab then opens the whole list. */
	@Test
	public void postDetailShowsCommentsAndReposts() {
		// The post is parsed from JSON as the screen would receive it. Its repost has a picture
		// but no text, which the assertion on the repost content checks.
		Status post = new StatusParse().parseJSON(
				"{\"id\":\"s1\",\"text\":\"Spring\",\"createdAtStamp\":1765780000000,\"user\":{\"name\":\"zhangsan\"},"
						+ "\"retweetedStatus\":{\"thumbnailPic\":[[\"http://img.example/p1_s.jpg\"]],\"user\":{\"name\":\"bob\"}}}");
		Intent intent = new Intent().putExtra("status", post).putExtra("authId", "1001");
		WeiboInfoDetailActivity screen = Robolectric.buildActivity(WeiboInfoDetailActivity.class, intent).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.redirect_listView);
		// The detail screen shows comments first. The first click on the repost tab switches the
		// list to reposts, and a second click on the tab already in use opens the full repost
		// list.
		StubServer.waitFor(() -> rows(list) == 2);
		assertEquals("Going there on Sunday", text(list, 0, R.id.commentContnet));
		// a repost of a post with only a picture names its author rather than calling it deleted
		assertEquals("@bob : ", ((TextView) screen.findViewById(R.id.redirect_content)).getText().toString());
		screen.findViewById(R.id.ll_redirect_f).performClick();
		StubServer.waitFor(() -> rows(list) == 2 && text(list, 0, R.id.commentContnet).startsWith("Same place"));
		screen.findViewById(R.id.ll_redirect_f).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(WeiboRedirectListActivity.class.getName(), next.getComponent().getClassName());
		WeiboRedirectListActivity reposts = Robolectric.buildActivity(WeiboRedirectListActivity.class, next).setup().get();
		final ListView all = (ListView) reposts.findViewById(R.id.listView);
		StubServer.waitFor(() -> rows(all) == 2);
		assertEquals("carol", text(all, 1, R.id.name));
	}

	/** Following and unfollowing a person changes the relation the server reports. */
	@Test
	public void followAndUnfollowChangeTheRelation() {
		WeiboPersonalInfoActivity screen = open(WeiboPersonalInfoActivity.class, "authId", "1001", "name", "carol");
		final TextView relation = (TextView) screen.findViewById(R.id.relation_name);
		final ListView posts = (ListView) screen.findViewById(R.id.myListView);
		// The person starts unfollowed with one post. Following shows 互相关注, which means the person
		// already followed account 1001; unfollowing brings back +关注.
		StubServer.waitFor(() -> relation.getText().toString().equals("+关注") && rows(posts) == 1);
		assertEquals("转发微博", text(posts, 0, R.id.tv_content));
		screen.findViewById(R.id.ll_relation).performClick();
		StubServer.waitFor(() -> relation.getText().toString().equals("互相关注"));
		screen.findViewById(R.id.ll_relation).performClick();
		StubServer.waitFor(() -> relation.getText().toString().equals("+关注"));
	}

	/** Save writes the picture of the page on screen, whichever page loaded last (the seeded post's pictures), and its thread ends. */
	@Test
	public void imageSaveWritesThePageOnScreen() {
		// Each picture is given as small, medium and large URLs; saving names the file after the
		// large one, at index 2.
		ArrayList<List<String>> imgs = new ArrayList<List<String>>();
		for (String url : new String[] { "http://img.example/p1", "http://img.example/p2" }) {
			imgs.add(Arrays.asList(url + "_s.jpg", url + "_m.jpg", url + "_l.jpg"));
		}
		WeiboImageActivity screen = Robolectric.buildActivity(WeiboImageActivity.class,
				new Intent().putExtra("imgs", imgs)).setup().get();
		final HackyViewPager pager = (HackyViewPager) screen.findViewById(R.id.imgViewPager);
		// Waits until both pages exist and their progress bars are gone, meaning both pictures
		// have loaded.
		StubServer.waitFor(() -> pager.getChildCount() == 2
				&& pager.getChildAt(0).findViewById(R.id.bigImageProgressBar).getVisibility() == View.GONE
				&& pager.getChildAt(1).findViewById(R.id.bigImageProgressBar).getVisibility() == View.GONE);
		for (int page = 0; page < 2; page++) {
			pager.setCurrentItem(page);
			// The navigation view's right button is save; it writes the picture of the current
			// page.
			screen.nv.getBtn_right().performClick();
			final File saved = new File(ApplicationEx.appSdCardPath + "/save",
					new File(imgs.get(page).get(2)).getName());
			// the toast comes after the file is written: waiting for it keeps it out of the next test
			StubServer.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("/" + saved.getName()));
			// delete() returns false if the file was never written, so this also checks the save
			// itself.
			assertTrue(saved.delete());
		}
		// Polls until no running thread's class name begins with the activity's class name,
		// meaning the save threads have ended.
		StubServer.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().startsWith(WeiboImageActivity.class.getName())));
	}

	/** A post whose picture list is empty opens the picture screen with no pages. */
	@Test
	public void imageScreenOfAnEmptyPictureListOpens() {
		ArrayList<List<String>> imgs = new ArrayList<List<String>>();
		// One picture with an empty list of sizes gives zero pages rather than an error.
		imgs.add(new ArrayList<String>());
		WeiboImageActivity screen = Robolectric.buildActivity(WeiboImageActivity.class,
				new Intent().putExtra("imgs", imgs)).setup().get();
		assertEquals(0, ((HackyViewPager) screen.findViewById(R.id.imgViewPager)).getAdapter().getCount());
	}

	/** @names, #topics# and links become spans opening the person, the topic's posts and the page. */
	@Test
	public void contentParserMakesSpansThatOpenTheirTargets() {
		// A plain Activity is enough to give the parser its context and to record the starts its
		// spans make.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Spanned text = (Spanned) WeiboContentParser.getInstance(activity).parse(
				"@bob look #citywalk# http://www.example.com/park", "1001");
		List<String> opened = new ArrayList<String>();
		// Spans are visited in text order. A click on a component intent records its short class
		// name, name plus topic (null where missing) and authId; a view intent records its URL.
		for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
			span.onClick(new TextView(activity));
			Intent intent = shadowOf(activity).getNextStartedActivity();
			opened.add(intent.getComponent() != null ? intent.getComponent().getShortClassName() + " "
					+ intent.getStringExtra("name") + intent.getStringExtra("topic") + " " + intent.getStringExtra("authId")
					: intent.getDataString());
		}
		// Expected: the person opened by name, the topic's posts opened by topic (both under
		// account 1001), then the link's page.
		assertEquals(Arrays.asList(".activity.WeiboPersonalInfoActivity bobnull 1001",
				".activity.WeiboRedirectListActivity nullcitywalk 1001", "http://www.example.com/park"), opened);
	}
}
