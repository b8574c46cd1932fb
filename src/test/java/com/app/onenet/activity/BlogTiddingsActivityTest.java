/*
 * Tests the blog messages screen, a tab host whose comment, visitor and support tabs are child
 * activities run by its LocalActivityManager. Each test starts the test server, patches
 * Robolectric so that child activities can launch, opens the app's home screen and taps the blog
 * account row. It then builds the messages screen from the intent that tap started. Child
 * activities are reached through getLocalActivityManager().getCurrentActivity(), and results of
 * started activities are delivered by hand with receiveResult.
 */
package com.app.onenet.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.IPackageManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.model.BlogCommentList;
import com.app.onenet.stub.OneNetHost;
import com.app.onenet.stub.StubServer;
import com.app.onenet.widget.NavigationView;
import com.app.onenet.widget.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class BlogTiddingsActivityTest {

	/**
	 * Lets Robolectric's SDK 35 ActivityThread launch an ActivityGroup's children (LocalActivityManager): its
	 * launch asks the system context's package manager for the SDK sandbox's package name, which the
	 * shadow does not answer. (Its ShadowActivity keeps a child's getParent() for the test to set.)
	 */
	static void hostTabChildren() {
		// Must run after the server starts and before any tab host launches its children.
		Application app = RuntimeEnvironment.getApplication();
		// The system context is replaced with the application's, so the launch's package-manager
		// calls reach the patched one.
		ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext", app.getBaseContext());
		Object packageManager = ReflectionHelpers.getField(app.getPackageManager(), "mPM");
		// Wraps the package manager's binder interface: the sandbox-name call gets an answer and
		// every other call goes to the original.
		ReflectionHelpers.setField(app.getPackageManager(), "mPM", Proxy.newProxyInstance(IPackageManager.class.getClassLoader(),
				new Class<?>[] { IPackageManager.class },
				(proxy, method, args) -> method.getName().equals("getSdkSandboxPackageName") ? "" : method.invoke(packageManager, args)));
	}

	/**
	 * The home page's blog account row opens its messages: comments (replied through the tab host), visitors, supports;
	 * its new counts are cleared, kept and on the server.
	 */
	@Test
	public void commentsVisitsAndSupports() {
		StubServer server = StubServer.startForTests();
		hostTabChildren();
		HomeActivity home = (HomeActivity) OneNetHost.startApp().getCurrentActivity();
		ListView homeList = home.findViewById(R.id.homeListView);
		// Header rows come first, so this is the second account row.
		homeList.performItemClick(null, homeList.getHeaderViewsCount() + 1, 0);
		// The home screen starts it from the application, so the application's record holds the
		// intent.
		BlogTiddingsActivity tiddings = Robolectric
				.buildActivity(BlogTiddingsActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		assertEquals("支持 3", tiddings.<TextView>findViewById(R.id.tv_new_support_count).getText().toString());
		// Resuming reloads the home rows; the account row must still show the same totals.
		home.onResume();
		assertEquals("李四的博客 | 文章:42 | 支持:310 | 点击:9876", OneNetHost.rows(homeList).get(1));
		BlogCommentActivity comments = (BlogCommentActivity) tiddings.getLocalActivityManager().getCurrentActivity();
		// Robolectric does not set a child's parent, so it is set here to route the child's
		// startActivityForResult through the tab host, where the test reads it.
		shadowOf(comments).setParent(tiddings);
		XListView list = comments.findViewById(R.id.listView);
		StubServer.waitFor(() -> BlogsChannelActivityTest.rows(list) == 3);

		// Position 1 is the first comment, after the header.
		list.performItemClick(null, 1, 0);
		Dialog alert = ShadowDialog.getLatestDialog();
		// The alert's content view holds its item list as its first child.
		ListView items = (ListView) ((ViewGroup) alert.findViewById(android.R.id.content)).getChildAt(0);
		// The second option starts the reply writer, whose intent is recorded on the tab host.
		items.performItemClick(null, 1, 1);
		Intent reply = shadowOf(tiddings).getNextStartedActivityForResult().intent;
		ArticleCommentActivity writer = Robolectric.buildActivity(ArticleCommentActivity.class, reply).setup().get();
		writer.<EditText>findViewById(R.id.et_comment_content).setText("谢谢");
		writer.<NavigationView>findViewById(R.id.navigationView).getBtn_right().performClick();
		StubServer.waitFor(writer::isFinishing);
		shadowOf(tiddings).receiveResult(reply, shadowOf(writer).getResultCode(), shadowOf(writer).getResultIntent());
		BlogCommentList.BlogComment replied = (BlogCommentList.BlogComment) list.getItemAtPosition(1);
		// reply_status 1 and the reply text are joined so one assert checks both.
		assertEquals(1 + "谢谢", replied.reply_status + replied.reply_content);
		tiddings.findViewById(R.id.tv_new_visit_count).performClick();
		BlogVisitActivity visits = (BlogVisitActivity) tiddings.getLocalActivityManager().getCurrentActivity();
		StubServer.waitFor(() -> BlogsChannelActivityTest.rows(visits.findViewById(R.id.listView)) == 2);

		tiddings.findViewById(R.id.tv_new_support_count).performClick();
		BlogSupportActivity supports = (BlogSupportActivity) tiddings.getLocalActivityManager().getCurrentActivity();
		XListView supportList = supports.findViewById(R.id.listView);
		StubServer.waitFor(() -> BlogsChannelActivityTest.rows(supportList) == 1);
		supportList.performItemClick(null, 1, 0);
		BlogSupportDetailActivity who = Robolectric
				.buildActivity(BlogSupportDetailActivity.class, shadowOf(supports).getNextStartedActivity()).setup().get();
		ListView users = who.findViewById(R.id.listView);
		StubServer.waitFor(() -> users.getCount() == 2);
		assertEquals("2", who.<TextView>findViewById(R.id.tv_article_supports).getText().toString());
		// Changes the server's copy of the second home account, so only a real reload can show 43.
		server.home.accounts.get(1).addProperty("articlesCount", 43);
		home.onRefresh();
		StubServer.waitFor(() -> OneNetHost.rows(homeList).get(1).equals("李四的博客 | 文章:43 | 支持:310 | 点击:9876"));
	}

	/** A load-more of comments or visitors that failed is asked for again by the next one (21 of each for lisi). */
	@Test
	public void commentsAndVisitsLoadMoreAfterAFailedOneAsksForThatPage() throws IOException {
		StubServer.startForTests();
		hostTabChildren();
		// wangwu (2002) comments 18 times on lisi's article a3 and opens it 19 times
		for (int i = 0; i < 37; i++) {
			// Each response is read to the end so the server has recorded the request before the
			// app starts. With the 3 comments and 2 visits the first test sees, 18 more comments
			// and 19 more visits give 21 of each.
			try (InputStream in = new URL("http://app.service.example/ywtBlog/" + (i < 18
					? "comment_post.action?content=c" + i + "&" : "article_detail.action?") + "auth_id=2002&article_id=a3").openStream()) {
				in.readAllBytes();
			}
		}
		HomeActivity home = (HomeActivity) OneNetHost.startApp().getCurrentActivity();
		ListView homeList = home.findViewById(R.id.homeListView);
		homeList.performItemClick(null, homeList.getHeaderViewsCount() + 1, 0);
		BlogTiddingsActivity tiddings = Robolectric
				.buildActivity(BlogTiddingsActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		// Both tabs run the same check: a first page of 20, a failed load-more, then a retry that
		// must bring the 21st row.
		for (int tab : new int[] { R.id.tv_new_comment_count, R.id.tv_new_visit_count }) {
			tiddings.findViewById(tab).performClick();
			XListView list = tiddings.getLocalActivityManager().getCurrentActivity().findViewById(R.id.listView);
			StubServer.waitFor(() -> BlogsChannelActivityTest.rows(list) == 20);
			BlogsChannelActivityTest.loadMoreFailing(list);
			list.findViewById(R.id.xlistview_footer_content).performClick();
			// 21 rows means the retry asked for page 2 again; a retry that moved on to page 3
			// would find nothing and leave 20.
			StubServer.waitFor(() -> BlogsChannelActivityTest.rows(list) == 21);
		}
	}
}
