/*
 * Clears the stored gesture lock pattern and then turns off PwdManagerActivity's switch and hides
 * the gesture password entry so the screen matches the cleared lock.
 */
package com.telrodex.csmetro.home.settings;

import com.telrodex.csmetro.app.BizApplication;

class PwdResetRunnable implements Runnable {
	final PwdManagerActivity activity;

	PwdResetRunnable(PwdManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BizApplication.getInstance().getLockPatternUtils().clearLock();
		this.activity.gestureSwitch.setChecked(false);
		this.activity.showGesturePasswordEntry(false);
	}
}
