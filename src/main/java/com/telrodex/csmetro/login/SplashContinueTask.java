/*
 * Runnable that moves the splash screen on by calling the activity's goToMainDelayed.
 */
package com.telrodex.csmetro.login;

class SplashContinueTask implements Runnable {

	final SplashActivity activity;

	SplashContinueTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.goToMainDelayed();
	}
}
