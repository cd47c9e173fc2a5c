/*
 * Keeps a static list of activities that callers add and remove, in insertion order and without a
 * duplicate check. clearActivityStack finishes each one not already finishing and then empties the
 * list.
 */
package com.telrodex.framework.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的 Activity 栈。
 */
public class AppManager {

	private static final List<Activity> activityStack = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * 关闭栈中所有 Activity。
	 */
	public static void clearActivityStack(Context context) {
		// Iterating a copy lets removeActivity run during the loop without disturbing it.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}
}
