/*
 * Keeps a single, lazily created stack of the app's open screens. Screens are pushed as they are
 * created, and `popAllActivityExceptOne` unwinds the stack from the top back to a chosen screen
 * class. Destroyed screens are not removed when they die. They are swept out on the next push, so
 * the stack can briefly hold finished screens.
 */
package com.app.onenet;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The app's stack of screens: BaseActivity pushes each screen in onCreate; destroyed screens
 * leave it at the next push.
 */
public class ActivityManager {
	/**
	 * Created by `getScreenManager` on first use and shared by every caller after that.
	 */
	private static ActivityManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	public static ActivityManager getScreenManager() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		// Iterates over a copy because removing from `activityStack` while looping over it
		// directly would throw `ConcurrentModificationException`.
		for (Activity old : new ArrayList<Activity>(activityStack)) {
			if (old.isDestroyed()) {
				activityStack.remove(old);
			}
		}
		activityStack.push(activity);
	}

	/**
	 * Finishes and removes the screens above the newest one of class cls; that one stays, unless
	 * it is already destroyed (called from its own onDestroy).
	 */
	public void popAllActivityExceptOne(Class<?> cls) {
		// An empty stack, or one with no screen of class `cls`, ends with every screen finished
		// and popped.
		while (!activityStack.isEmpty()) {
			Activity activity = activityStack.peek();
			if (activity.getClass().equals(cls)) {
				if (activity.isDestroyed()) {
					activityStack.pop();
				}
				break;
			}
			activity.finish();
			activityStack.pop();
		}
	}
}
