/*
 * Drives an article from display to a posted comment against the test server started by
 * StubServer. It opens the article screen as signed-in account 2002, checks the counts and page
 * text the server returns, then supports and shares the article. It follows each screen the app
 * starts by building the next activity from the recorded intent, and it hands the comment writer's
 * result back to the comment list by hand. Each network effect is awaited with StubServer.waitFor
 * rather than asserted at once.
 */
package com.app.onenet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.model.BlogCommentList;
import com.app.onenet.model.UserInfo;
import com.app.onenet.stub.StubServer;
import com.app.onenet.widget.NavigationView;
import com.app.onenet.widget.ShareDialog;
import com.app.onenet.widget.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

	/**
	 * Builds a signed-in account that the other tests reuse; the nick name is set to the user
	 * name.
	 */
	static UserInfo account(String authId, String userName) {
		UserInfo user = new UserInfo();
		user.setAuthId(authId);
		user.setUserName(userName);
		user.setNickName(userName);
		return user;
	}

	/** An article shows with its counts; a support counts; share opens the share dialog; its comments list takes a new comment. */
	@Test
	public void articleSupportAndComment() {
		StubServer.startForTests();
		ApplicationEx.userInfo = account("2002", "wangwu");
		Intent in = new Intent().putExtra("articleId", "a3").putExtra("authId", "2002").putExtra("userName", "lisi")
				.putExtra("userNick", "李四");
		ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, in).setup().get();
		TextView supports = detail.findViewById(R.id.tv_article_support);
		// The support count comes from the server, so the test waits for it before reading
		// anything else.
		StubServer.waitFor(() -> "2".equals(supports.getText().toString()));
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("周末做面包"));
		assertEquals("2", detail.<TextView>findViewById(R.id.tv_article_comment).getText().toString());
		detail.findViewById(R.id.btn_article_support).performClick();
		StubServer.waitFor(() -> "3".equals(supports.getText().toString()));
		detail.findViewById(R.id.btn_article_share).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);

		detail.findViewById(R.id.btn_article_comment).performClick();
		// Robolectric does not start activities, so the intent the detail screen started is used
		// to build the comment list.
		ArticleCommentListActivity comments = Robolectric
				.buildActivity(ArticleCommentListActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		XListView list = comments.findViewById(R.id.listView);
		StubServer.waitFor(() -> BlogsChannelActivityTest.rows(list) == 2);

		comments.findViewById(R.id.btn_input_comment).performClick();
		// The writer is started for a result, so its intent comes from the started-for-result
		// record.
		Intent write = shadowOf(comments).getNextStartedActivityForResult().intent;
		ArticleCommentActivity writer = Robolectric.buildActivity(ArticleCommentActivity.class, write).setup().get();
		writer.<EditText>findViewById(R.id.et_comment_content).setText("面包真香");
		// The right button of the writer's bar submits the comment.
		writer.<NavigationView>findViewById(R.id.navigationView).getBtn_right().performClick();
		StubServer.waitFor(writer::isFinishing);
		// Delivers the writer's result to the list as the system would, which makes the list
		// reload.
		shadowOf(comments).receiveResult(write, shadowOf(writer).getResultCode(), shadowOf(writer).getResultIntent());
		StubServer.waitFor(() -> BlogsChannelActivityTest.rows(list) == 3);
		// Position 0 is the pull header, so position 1 is the first comment row, which must be the
		// one just written.
		BlogCommentList.BlogComment first = (BlogCommentList.BlogComment) list.getItemAtPosition(1);
		// Content and nick are compared as one string so that a failure shows both.
		assertEquals("面包真香 王五", first.comment_content + " " + first.user_nick);
		assertEquals(Activity.RESULT_OK, shadowOf(writer).getResultCode());
	}
}
