package com.app.onenet.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.onenet.activity.LogoActivity;
import com.app.onenet.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The start (README): hosts the app under Robolectric against the server stand-in, launches
 * LogoActivity as the system would, follows the screens it starts to the main screen and prints what
 * the home page shows. Run: mvn -B test -Dtest=OneNetHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class OneNetHost {

	@Test
	public void start() {
		StubServer.startForTests();
		MainActivity main = startApp();
		System.out.println("OneNet home page:");
		for (String row : rows((ListView) main.getCurrentActivity().findViewById(com.app.onenet.R.id.homeListView))) {
			System.out.println("  " + row);
		}
	}

	/** Launches the app from LogoActivity and returns the main screen once the launcher opened it. */
	public static MainActivity startApp() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Robolectric.buildActivity(LogoActivity.class, launch).setup();
		Application app = RuntimeEnvironment.getApplication();
		StubServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent next = shadowOf(app).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		showTab(main, "home");
		return main;
	}

	/**
	 * Shows a tab of a TabActivity: Robolectric's TabHost only keeps the tabs, so this starts the
	 * tab's screen as the system would, as a child of the TabActivity.
	 */
	@SuppressWarnings("unchecked")
	public static Activity showTab(TabActivity host, String tag) {
		host.getTabHost().setCurrentTabByTag(tag);
		Intent intent = shadowOf(shadowOf(host.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		try {
			ActivityController<? extends Activity> child = Robolectric.buildActivity(
					(Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
			shadowOf(child.get()).setParent(host);
			child.setup();
			shadowOf(host).setCurrentActivity(child.get());
			return child.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The visible texts of each row the list shows, joined by " | ". */
	public static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			List<String> texts = new ArrayList<String>();
			texts(list.getAdapter().getView(i, null, list), texts);
			if (!texts.isEmpty()) {
				rows.add(String.join(" | ", texts));
			}
		}
		return rows;
	}

	private static void texts(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
