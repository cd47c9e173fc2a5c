/*
 * Runnable that starts HomeActivity from the splash activity with a plain intent that carries no
 * extras.
 */
package com.telrodex.csmetro.login;

import android.content.Intent;

import com.telrodex.csmetro.home.HomeActivity;

class SplashHomeLauncher implements Runnable {

	final SplashActivity activity;

	SplashHomeLauncher(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent it = new Intent(activity, HomeActivity.class);
		activity.startActivity(it);
	}
}
