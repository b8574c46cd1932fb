/*
 * Checks when XListView calls its listener. The list holds two items and is laid out 480 by 800,
 * and the onRefresh and onLoadMore calls are counted in one-element arrays that the anonymous
 * listener can update. Pull-to-load is enabled before layout. The tests then toggle
 * setCanLoadMore, removeFootView, setOnLoad and setCanRefresh to see which states suppress a
 * callback.
 */
package com.app.onenet.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.app.onenet.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
	private XListView list;
	private final int[] refreshes = new int[1];
	private final int[] loads = new int[1];

	@Before
	public void setUp() {
		list = new XListView(RuntimeEnvironment.getApplication(), null);
		list.setAdapter(new ArrayAdapter<String>(list.getContext(), android.R.layout.simple_list_item_1,
				new String[] { "a", "b" }));
		list.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				refreshes[0]++;
			}

			public void onLoadMore() {
				loads[0]++;
			}
		});
		list.setPullLoadEnable(true);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	@Test
	public void footerLoadsMoreOnlyWhenShownAndAllowed() {
		View footer = list.findViewById(R.id.xlistview_footer_content);
		footer.performClick(); // shown once loading more is enabled
		footer.performClick(); // still loading
		assertEquals(1, loads[0]);
		// stopLoadMore ends the first load. After that, a click made while loading is disallowed
		// and a click after removeFootView both leave the count at 1.
		list.stopLoadMore();
		list.setCanLoadMore(false);
		footer.performClick();
		list.setCanLoadMore(true);
		list.removeFootView();
		footer.performClick();
		assertEquals(1, loads[0]);
		// setOnLoad restores loading, so the next footer click counts.
		list.setOnLoad();
		footer.performClick();
		assertEquals(2, loads[0]);
	}

	@Test
	public void pullingTheHeaderFarEnoughRefreshes() {
		pull(60);
		// A 60-pixel pull is too short to refresh.
		assertEquals(0, refreshes[0]);
		list.setCanRefresh(false);
		pull(400);
		// With refreshing disabled, even a 400-pixel pull does not refresh.
		assertEquals(0, refreshes[0]);
		list.setCanRefresh(true);
		pull(400);
		assertEquals(1, refreshes[0]);
	}

	private void pull(int distance) {
		long t = SystemClock.uptimeMillis();
		// Down at y 10, moves to half and then the full distance, and up at the full distance, all
		// at x 100 with one timestamp.
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 10 + distance / 2 },
				{ MotionEvent.ACTION_MOVE, 10 + distance }, { MotionEvent.ACTION_UP, 10 + distance } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
		}
	}
}
