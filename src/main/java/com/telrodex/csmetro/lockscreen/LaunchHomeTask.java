/*
 * Clears the application's lock-required flag when run; the activity reference it is built with is
 * not used by run().
 */
package com.telrodex.csmetro.lockscreen;

import com.telrodex.csmetro.app.BizApplication;

/**
 * Runs once the pattern is right: the pending lock is cleared, so the screens opened next do not
 * ask for the pattern again.
 */
class LaunchHomeTask implements Runnable {
	final UnlockGesturePasswordActivity activity;

	LaunchHomeTask(UnlockGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BizApplication.getInstance().setLockRequired(false);
	}
}
