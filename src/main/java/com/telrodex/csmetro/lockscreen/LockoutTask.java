/*
 * Resets the app to a signed-out state. It removes the saved pattern first, then the stored user
 * info, and only then asks the activity to restart at login.
 */
package com.telrodex.csmetro.lockscreen;

import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.util.PreferenceUtil;

/**
 * Runs after the fifth wrong pattern: the pattern and the saved login are dropped and the app
 * restarts at the login screen.
 */
class LockoutTask implements Runnable {
	final UnlockGesturePasswordActivity activity;

	LockoutTask(UnlockGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BizApplication.getInstance().getLockPatternUtils().clearLock();
		PreferenceUtil.clearUserInfo(activity);
		activity.reloginApp();
	}
}
