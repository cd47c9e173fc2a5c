/*
 * Runnable that logs the step, builds the wallet SDK's WalletTask bound to the splash activity and
 * calls its initialize method.
 */
package com.telrodex.csmetro.login;

import com.telrodex.framework.util.Logger;
import com.garnonix.wallet.sdk.WalletTask;

class GarnonixInitTask implements Runnable {

	final SplashActivity activity;

	GarnonixInitTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Logger.debug("SplashActivity", "init garnonix");
		WalletTask mWalletTask = new WalletTask(activity);
		mWalletTask.initialize();
	}
}
