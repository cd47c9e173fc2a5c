/*
 * Runnable that opens the gesture unlock screen from the splash activity, setting the launch_home
 * extra to true and check_launch_detail to false.
 */
package com.telrodex.csmetro.login;

import android.content.Intent;

import com.telrodex.csmetro.lockscreen.UnlockGesturePasswordActivity;

class UnlockGestureLauncher implements Runnable {

	final SplashActivity activity;

	UnlockGestureLauncher(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent it = new Intent(activity, UnlockGesturePasswordActivity.class);
		it.putExtra("launch_home", true);
		it.putExtra("check_launch_detail", false);
		activity.startActivity(it);
	}
}
