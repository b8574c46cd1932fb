package com.app.onenet;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The app's stack of open screens. DefaultActivity pushes each screen in onCreate and pops it in
 * onDestroy.
 */
public class ActivityManager {
	private static ActivityManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	public static ActivityManager getScreenManager() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void popActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * Finishes and removes every screen on the stack that is not of the given class.
	 */
	public void popAllActivityExceptOne(Class<?> cls) {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (!activity.getClass().equals(cls)) {
				activity.finish();
				activityStack.remove(activity);
			}
		}
	}
}
