/*
 * Pages between children but can have its touch interception switched off, so that children get
 * every touch and a swipe no longer pages. An IllegalArgumentException thrown by the base
 * interception is treated as not intercepting.
 */
package com.app.onenet.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager for zoomable pictures: PhotoView's pinch can make ViewPager's intercept throw, which
 * is swallowed here, and paging by touch can be turned off (one picture only).
 */
public class HackyViewPager extends ViewPager {

	private boolean touchIntercept = true;

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTouchIntercept(boolean touchIntercept) {
		this.touchIntercept = touchIntercept;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When off, no gesture is ever taken from the child, so a drag never changes the page.
		if (!touchIntercept) {
			return false;
		}
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
