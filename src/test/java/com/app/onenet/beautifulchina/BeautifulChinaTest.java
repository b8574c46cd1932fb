/*
 * Exercises the city-voting section against StubServer: the home tabs, paged candidate lists,
 * search over the local city index, detail pages with likes, votes and sharing, the user's own
 * records, bought votes and the letter bar. setUp starts the server, clears BCDBHelper.bcdbHelper
 * so a helper from an earlier test is not carried over, and stores team gid 10001. Helpers read
 * text and adapter counts by view id, and detail waits for a page's server answer. vote returns
 * either the new score or the text of the alert that came instead.
 */
package com.app.onenet.beautifulchina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.activity.MainActivity;
import com.app.onenet.activity.NewWeiboActivity;
import com.app.onenet.beautifulchina.db.BCDBHelper;
import com.app.onenet.beautifulchina.model.BCCity;
import com.app.onenet.constant.Constants;
import com.app.onenet.stub.BCPayStandIn;
import com.app.onenet.stub.OneNetHost;
import com.app.onenet.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BeautifulChinaTest {

	/**
	 * Kept so that tests can reroute endpoints and clear the home accounts.
	 */
	private StubServer server;
	private Context app;

	@Before
	public void setUp() {
		server = StubServer.startForTests();
		app = RuntimeEnvironment.getApplication();
		BCDBHelper.bcdbHelper = null;
		team("10001");
	}

	private void team(String gid) {
		// commit writes synchronously, so the gid is stored before any screen reads the
		// preferences.
		app.getSharedPreferences(Constants.SP_FILE_NAME, Context.MODE_PRIVATE).edit().putString("gid", gid).commit();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int count(Activity a, int id) {
		Adapter adapter = ((android.widget.AdapterView<?>) a.findViewById(id)).getAdapter();
		// A view with no adapter yet counts as 0, so a wait can poll before the first answer
		// arrives.
		return adapter == null ? 0 : adapter.getCount();
	}

	/** The content of the current tab (Robolectric's TabHost keeps the intent and starts nothing). */
	private static Intent tab(TabHost tabs) {
		return ((ShadowTabHost.ShadowTabSpec) Shadow.extract(shadowOf(tabs).getCurrentTabSpec())).getContentAsIntent();
	}

	private static String started(Activity a) {
		// The main looper is idled first so that posted starts have happened; if nothing started,
		// getComponent fails with a NullPointerException.
		ShadowLooper.idleMainLooper();
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** Lays the whole list out, so its last row shows, and stops scrolling there. */
	private static void scrollToEnd(BCChosenListActivity a, ListView list) {
		// A 20000-pixel height gives every row room, so the last item is laid out.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 20000);
		// Nothing really scrolls; calling the idle callback directly is what makes the activity
		// check whether the end is showing.
		a.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private BCDetailActivity detail(String userName) {
		Intent intent = new Intent(app, BCDetailActivity.class).putExtra("userName", userName)
				.putExtra("nickName", userName).putExtra("userScore", "0").putExtra("link", "");
		BCDetailActivity d = Robolectric.buildActivity(BCDetailActivity.class, intent).setup().get();
		// Text in topcount is taken as the sign that the server's detail answer has been applied.
		StubServer.waitFor(() -> !text(d, R.id.topcount).isEmpty());
		return d;
	}

	/** Clicks vote and waits for the score to go up or a dialog to show; returns the dialog's message or the score. */
	private static String vote(BCDetailActivity d) {
		String before = text(d, R.id.upcount);
		// The reset drops any dialog from an earlier vote, so an old alert cannot end this wait.
		ShadowDialog.reset();
		d.findViewById(R.id.votes).performClick();
		// shown() ignores the progress dialog displayed during the request, so only a changed
		// score or a real alert ends the wait.
		StubServer.waitFor(() -> !text(d, R.id.upcount).equals(before) || shown() != null);
		return shown() == null ? text(d, R.id.upcount) : shadowOf(shown()).getMessage().toString();
	}

	/** The latest dialog, unless it is the progress dialog. */
	private static AlertDialog shown() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Any dialog that is not a progress dialog is cast to AlertDialog. The result is null when
		// no dialog has appeared since the last reset.
		return dialog instanceof ProgressDialog ? null : (AlertDialog) dialog;
	}

	@Test
	public void homeOpensTabsAndSyncsTheCityIndex() {
		// the home page's menu opens the section
		MainActivity main = OneNetHost.startApp();
		// tv_function opens a dialog whose content's first child is the menu list; item 3 is the
		// one that opens this section.
		main.getCurrentActivity().findViewById(R.id.tv_function).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		((ListView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 3, 3);
		// The started intent is read from the application's shadow. The controller is kept so the
		// home screen can be destroyed at the end.
		ActivityController<BCHomeActivity> controller = Robolectric.buildActivity(BCHomeActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		BCHomeActivity home = controller.get();
		TabHost tabs = BCHomeActivity.tabhost;
		// Tab a is current at start, holds BCParticipationActivity, and shows its radio button
		// with the bc_tab1_ped background.
		assertEquals("a", tabs.getCurrentTabTag());
		assertEquals(BCParticipationActivity.class.getName(), tab(tabs).getComponent().getClassName());
		assertEquals(R.drawable.bc_tab1_ped, shadowOf(home.findViewById(R.id.radio_button0).getBackground()).getCreatedFromResId());
		// rl_2 switches to the ranking tab, and the title and radio_button2's background change
		// with it.
		home.findViewById(R.id.rl_2).performClick();
		assertEquals(BCTopNActivity.class.getName(), tab(tabs).getComponent().getClassName());
		assertEquals("48小时排行榜", text(home, R.id.title));
		assertEquals(R.drawable.bc_tab3_ped, shadowOf(home.findViewById(R.id.radio_button2).getBackground()).getCreatedFromResId());
		// Opening the home screen also fills the local city index, with 16 cities and beijing
		// first.
		StubServer.waitFor(() -> BCDBHelper.getInstance(app).getCityCount() == 16);
		assertEquals("beijing", BCDBHelper.getInstance(app).getAllCity().get(0).getTag());
		// View id 1 starts NewWeiboActivity, and view id 0 finishes the home screen.
		home.findViewById(1).performClick();
		assertEquals(NewWeiboActivity.class.getName(), started(home));
		home.findViewById(0).performClick();
		assertTrue(home.isFinishing());
		controller.destroy();
		// Destroying the home screen must leave both MainActivity and its current child running.
		assertFalse(main.getCurrentActivity().isFinishing() || main.isFinishing());
	}

	@Test
	public void participationTakePhotoOpensPostOnTheTopic() {
		// The control clicked next is found by position, as the first child of the layout's root,
		// because it is not looked up by id.
		BCParticipationActivity a = Robolectric.buildActivity(BCParticipationActivity.class).setup().get();
		((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
		assertEquals(app.getString(R.string.app_bc_toast_content), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		Intent post = shadowOf(a).getNextStartedActivity();
		assertEquals(NewWeiboActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("#美丽中国城乡评选#", post.getStringExtra("article"));
	}

	@Test
	public void candidatesPageAndSearchTheLocalIndex() {
		BCChosenListActivity a = Robolectric.buildActivity(BCChosenListActivity.class).setup().get();
		ListView cities = a.findViewById(R.id.citylist);
		// The first page has 10 rows, and ending the scroll loads the remaining 2, for 12 in all.
		StubServer.waitFor(() -> count(a, R.id.citylist) == 10);
		scrollToEnd(a, cities);
		StubServer.waitFor(() -> count(a, R.id.citylist) == 12);
		// a reused row whose candidate has no avatar drops the previous avatar's tag
		assertNull(cities.getAdapter().getView(4, cities.getAdapter().getView(0, null, cities), cities).findViewById(R.id.icon).getTag());
		// rightbut switches to countrylist, which fills with 4 entries and becomes visible.
		a.findViewById(R.id.rightbut).performClick();
		StubServer.waitFor(() -> count(a, R.id.countrylist) == 4);
		assertEquals(View.VISIBLE, a.findViewById(R.id.countrylist).getVisibility());

		// the search reads the index that the home screen syncs
		Robolectric.buildActivity(BCHomeActivity.class).setup();
		StubServer.waitFor(() -> BCDBHelper.getInstance(app).getCityCount() == 16);
		BCChosenListActivity b = Robolectric.buildActivity(BCChosenListActivity.class).setup().get();
		EditText search = b.findViewById(R.id.et_trend_search);
		// The mixed-case "ZHou" matches 3 cities, so case does not matter to the match, while "州"
		// matches 2 by name.
		search.setText("ZHou");
		assertEquals(3, count(b, R.id.matchinglist));
		search.setText("州");
		assertEquals(2, count(b, R.id.matchinglist));
		assertEquals(View.VISIBLE, b.findViewById(R.id.matchinglist).getVisibility());
		ListView matches = b.findViewById(R.id.matchinglist);
		// Row 1 of the two "州" matches is suzhou, and its tag is sent on as userName.
		matches.performItemClick(null, 1, 1);
		assertEquals("suzhou", shadowOf(b).getNextStartedActivity().getStringExtra("userName"));
		search.setText("");
		// Clearing the text hides the match list with INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, matches.getVisibility());
	}

	/** Scrolling to the end again before the next page has come asks for no further page. */
	@Test
	public void candidatesAskForEachPageOnce() throws InterruptedException {
		// three pages of one candidate each, named by its page
		server.route("/ywtServer2/user_infoList.action",
				r -> "{\"count\":3,\"content\":[{\"nickname\":\"" + r.intParam("page", 0) + "\"}]}");
		BCChosenListActivity a = Robolectric.buildActivity(BCChosenListActivity.class).setup().get();
		ListView cities = a.findViewById(R.id.citylist);
		StubServer.waitFor(() -> count(a, R.id.citylist) == 1);
		scrollToEnd(a, cities);
		// The second end-of-list callback comes before page 2 has been answered, so it must not
		// send a request.
		scrollToEnd(a, cities);
		StubServer.waitFor(() -> count(a, R.id.citylist) > 1);
		Thread.sleep(300);// time for a second request's answer
		ShadowLooper.idleMainLooper();
		// r.intParam names each row after the page it came from. Exactly rows 1 and 2 means page 2
		// was asked for once and page 1 was never asked for again.
		assertEquals(Arrays.asList("1 | 0", "2 | 0"), OneNetHost.rows(cities));
		scrollToEnd(a, cities);
		// A third end-scroll, made after page 2 has arrived, loads page 3, the last one under
		// count 3.
		StubServer.waitFor(() -> count(a, R.id.citylist) == 3);
		assertEquals("3 | 0", OneNetHost.rows(cities).get(2));
	}

	/** The ranking counts each candidate's votes of the last 48 hours: the seeded recent ones (成都's is older) and new ones. */
	@Test
	public void rankingCountsTheVotesOfTheLast48Hours() {
		BCDetailActivity lasa = detail("lasa");
		vote(lasa);
		// Two new votes give lasa a recent count of 2, tying it with beijing.
		vote(lasa);
		BCTopNActivity a = Robolectric.buildActivity(BCTopNActivity.class).setup().get();
		StubServer.waitFor(() -> count(a, R.id.citylist) == 4);
		ListView cities = a.findViewById(R.id.citylist);
		// Rows are ordered by recent count, highest first.
		assertEquals(Arrays.asList("杭州 | 3", "北京 | 2", "拉萨 | 2", "西安 | 1 | 4"), OneNetHost.rows(cities));
		View first = cities.getAdapter().getView(0, null, cities);
		// Row 0 carries the first-place icon bc_topicon1.
		assertEquals(R.drawable.bc_topicon1, shadowOf(first.findViewById(R.id.topicon).getBackground()).getCreatedFromResId());
		// a reused row whose candidate has no avatar drops the previous avatar's tag
		assertNull(cities.getAdapter().getView(3, first, cities).findViewById(R.id.icon).getTag());
		assertEquals(2, count(a, R.id.countrylist));
		cities.performItemClick(null, 0, 0);
		// A row click passes the candidate's tag, here hangzhou, as userName.
		assertEquals("hangzhou", shadowOf(a).getNextStartedActivity().getStringExtra("userName"));
	}

	@Test
	public void detailLikesAndVotesUntilTheFreeVotesAreUsed() {
		BCDetailActivity d = detail("beijing");
		// The seeded beijing record shows topcount 3, the name 北京, and a gallery of 3 pictures.
		assertEquals("3", text(d, R.id.topcount));
		assertEquals("北京", text(d, R.id.name));
		assertEquals(View.VISIBLE, d.findViewById(R.id.galleryLayout).getVisibility());
		assertEquals(3, count(d, R.id.myGallery));
		d.findViewById(R.id.like).performClick();
		// A like stores the candidate in the local database, the same store that
		// BCMineILikeActivity lists from.
		assertTrue(BCDBHelper.getInstance(app).isExistUser("beijing"));
		d.findViewById(R.id.share).performClick();
		assertTrue(shadowOf(d).getNextStartedActivity().getStringExtra("article").contains("#北京#"));
		// Each of the three free votes adds one to the 120 shown before, giving 121, 122 and 123;
		// the fourth vote gets the used-up alert instead of a score.
		assertEquals("121", vote(d));
		assertEquals("122", vote(d));
		assertEquals("123", vote(d));
		assertTrue(vote(d).startsWith("您今天的免费票数已经用完了"));
		shown().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The alert's positive button opens BCMinePayActivity.
		assertEquals(BCMinePayActivity.class.getName(), started(d));
		// A freshly opened detail page still shows 123, so the refused vote was not counted.
		assertEquals("123", text(detail("beijing"), R.id.upcount));

		server.home.accounts.clear();// every account unbound: the app still sends its gid
		// With no account bound, both voting and buying with pay1 lead to the alert about binding
		// an account.
		assertTrue(vote(d).startsWith("您可能没有绑定账号"));
		ShadowDialog.reset();
		Robolectric.buildActivity(BCMinePayActivity.class).setup().get().findViewById(R.id.pay1).performClick();
		StubServer.waitFor(() -> shown() != null);
		assertTrue(shadowOf(shown()).getMessage().toString().startsWith("您可能没有绑定账号"));
		// A state 0 answer with error_code 1026 leads to the alert that starts with 投票失败.
		server.route("/ywtServer2/user_vote.action", r -> "{\"state\":0,\"error_code\":1026}");
		assertTrue(vote(d).startsWith("投票失败"));
	}

	@Test
	public void mineListsLikesVotesAndOrders() {
		BCCity liked = new BCCity();
		liked.setUsername("dali");
		liked.setNickname("大理");
		liked.setAvater_link("http://img.bc.example/dali.png");
		BCDBHelper.getInstance(app).saveUserInfo(liked);
		// dali is saved locally as liked, with an avatar. Voting for dali and then wuzhen creates
		// two vote records.
		vote(detail("dali"));
		vote(detail("wuzhen"));
		BCMineActivity mine = Robolectric.buildActivity(BCMineActivity.class).setup().get();
		mine.findViewById(R.id.ilikerel).performClick();
		assertEquals(BCMineILikeActivity.class.getName(), started(mine));
		mine.findViewById(R.id.payrecord).performClick();
		assertEquals(BCMinePayRecordActivity.class.getName(), started(mine));
		// Only dali is listed among the likes at this point, so the grid has one cell.
		assertEquals(1, count(Robolectric.buildActivity(BCMineILikeActivity.class).setup().get(), R.id.gv_mine));
		// a cell reused for the local user's entry is left blank
		BCCity local = new BCCity();
		local.setUsername("local");
		BCDBHelper.getInstance(app).saveUserInfo(local);
		GridView likes = Robolectric.buildActivity(BCMineILikeActivity.class).setup().get().findViewById(R.id.gv_mine);
		// Cell 0 (dali, with an avatar) is reused as convertView for position 1, the local entry
		// added just before.
		View cell = likes.getAdapter().getView(1, likes.getAdapter().getView(0, null, likes), likes);
		assertEquals("", ((TextView) cell.findViewById(R.id.name)).getText().toString());
		assertNull(cell.findViewById(R.id.icon).getTag());
		BCMineVoteRecordActivity votes = Robolectric.buildActivity(BCMineVoteRecordActivity.class).setup().get();
		StubServer.waitFor(() -> count(votes, R.id.recordlist) == 2);
		ListView list = votes.findViewById(R.id.recordlist);
		// Row 0 is 乌镇, the candidate voted for last.
		assertEquals("乌镇", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void boughtVotesStayUnpaidUntilThePaymentServiceSaysPaid() {
		BCMinePayActivity pay = Robolectric.buildActivity(BCMinePayActivity.class).setup().get();
		pay.findViewById(R.id.pay1).performClick();
		StubServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// The order id is cut from the toast as BC followed by digits, after the full-width colon.
		String order = ShadowToast.getTextOfLatestToast().replaceAll(".*：(BC\\d+).*", "$1");
		BCMinePayRecordActivity records = Robolectric.buildActivity(BCMinePayRecordActivity.class).setup().get();
		StubServer.waitFor(() -> count(records, R.id.nopeylist) == 1);
		// The new order stays in nopeylist, and paylist is empty until the order is marked paid.
		assertEquals(0, count(records, R.id.paylist));
		BCDetailActivity d = detail("xian");
		for (int i = 0; i < 3; i++) {
			vote(d);
		}
		// xian has used its three free votes, and the fourth brings the used-up alert.
		assertTrue(vote(d).startsWith("您今天的免费票数已经用完了"));

		BCPayStandIn.setPaid(order);
		BCMineActivity paid = Robolectric.buildActivity(BCMineActivity.class).setup().get();
		// Once setPaid marks the order as paid, BCMineActivity shows 10 votes.
		StubServer.waitFor(() -> text(paid, R.id.count).equals("10"));
		for (int i = 0; i < 10; i++) {
			vote(d);
		}
		// 3 free votes plus 10 bought ones, 13 in all, bring xian to 123.
		assertEquals("123", text(d, R.id.upcount));
		// With the bought votes also spent, vote returns the alert's message instead of a score.
		assertEquals("您的票数已经用完咯！", vote(d));
	}

	@Test
	public void letterBarShowsTheTouchedLetter() {
		BCChosenListActivity list = Robolectric.buildActivity(BCChosenListActivity.class).setup().get();
		list.findViewById(R.id.search).performClick();
		// The search view starts BCCityListActivity.
		assertEquals(BCCityListActivity.class.getName(), started(list));
		BCCityListActivity a = Robolectric.buildActivity(BCCityListActivity.class).setup().get();
		View bar = a.findViewById(R.id.pellSlideView);
		// The bar is laid out 260 high, and a touch at y 25 lands on C, as the overlay shows.
		bar.layout(0, 0, 30, 260);
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 25, 0));
		TextView overlay = a.findViewById(R.id.tv_alpha_overlay);
		assertEquals("C", overlay.getText().toString());
		assertEquals(View.VISIBLE, overlay.getVisibility());
		ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
		// After 600 ms on the main looper, the overlay is hidden again with GONE.
		assertEquals(View.GONE, overlay.getVisibility());
	}
}
