/*
 * Listens for the download screen's broadcast actions for SettingsActivity: a cancel while
 * mandatoryUpdate is set closes the app, and the run-in-background action is only logged.
 */
package com.telrodex.csmetro.home.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telrodex.framework.util.Logger;

class DownloadActionReceiver extends BroadcastReceiver {
	final SettingsActivity activity;

	DownloadActionReceiver(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.log("SettingsActivity", "onReceive :: action = " + action);

		if (action.equals("com.telrodex.subticket.action.DOWNLOAD_CLICK_RUN_IN_BACKGROUND")) {
			// 点击后台下载的条目
		} else if (action.equals("com.telrodex.subticket.action.DOWNLOAD_CLICK_CANCEL")) {
			// A cancelled optional update does nothing here, so the app keeps running.
			if (this.activity.mandatoryUpdate) {
				this.activity.exitApplication(true);
			}
		}
	}
}
