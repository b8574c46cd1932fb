/*
 * Checks that following a blogger is stored on the server. The test follows from one screen, then
 * opens a new screen with the same intent and expects its button to start in the followed state
 * before unfollowing.
 */
package com.app.onenet.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.stub.StubServer;
import com.app.onenet.widget.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlogPersonalInfoActivityTest {

	/**
	 * Opens the blogger screen, waits for the title and all 9 article rows, and returns the bar's
	 * right button, which toggles following.
	 */
	private static Button follow(Intent in) {
		BlogPersonalInfoActivity screen = Robolectric.buildActivity(BlogPersonalInfoActivity.class, in).setup().get();
		StubServer.waitFor(() -> "王五".equals(screen.<TextView>findViewById(R.id.title).getText().toString())
				&& BlogsChannelActivityTest.rows(screen.findViewById(R.id.listView)) == 9);
		assertEquals("9", screen.<TextView>findViewById(R.id.tv_article_num).getText().toString());
		return screen.<NavigationView>findViewById(R.id.navigationView).getBtn_right();
	}

	/** A blogger shows with their articles; following is kept by the server until unfollowed. */
	@Test
	public void bloggerFollowAndUnfollow() {
		StubServer.startForTests();
		ApplicationEx.userInfo = ArticleDetailActivityTest.account("1002", "lisi");
		Intent in = new Intent().putExtra("authId", "1002").putExtra("userName", "wangwu");
		Button button = follow(in);
		// The label is loaded after the profile, so it is awaited rather than read at once.
		StubServer.waitFor(() -> "关注".equals(button.getText().toString()));
		button.performClick();
		StubServer.waitFor(() -> "取消关注".equals(button.getText().toString()));

		// A new screen has no state from the first one, so its label can only come from the
		// server.
		Button again = follow(in);
		StubServer.waitFor(() -> "取消关注".equals(again.getText().toString()));
		again.performClick();
		StubServer.waitFor(() -> "关注".equals(again.getText().toString()));
	}
}
