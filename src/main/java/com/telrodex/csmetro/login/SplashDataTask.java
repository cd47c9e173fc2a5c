/*
 * Runnable that loads single-ticket data by creating a SingleTicketHelper for the splash activity
 * and calling loadData.
 */
package com.telrodex.csmetro.login;

import com.telrodex.csmetro.singleticket.SingleTicketHelper;

class SplashDataTask implements Runnable {

	final SplashActivity activity;

	SplashDataTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new SingleTicketHelper(activity).loadData();
	}
}
