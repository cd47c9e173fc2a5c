/*
 * Turns the two download-click broadcasts that SplashActivity registers into splash decisions.
 * Running the download in the background resumes login resolution, and cancelling does the same
 * unless the update is mandatory.
 */
package com.telrodex.csmetro.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telrodex.framework.util.Logger;

class DownloadActionReceiver extends BroadcastReceiver {
    final SplashActivity activity;

    DownloadActionReceiver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug("SplashActivity", "onReceive :: action = " + action);
        if (action.equals("com.telrodex.subticket.action.DOWNLOAD_CLICK_RUN_IN_BACKGROUND")) {
            activity.resolveLoginState();
        } else if (action.equals("com.telrodex.subticket.action.DOWNLOAD_CLICK_CANCEL")) {
            // A cancelled mandatory update closes the splash; exiting is set first so
            // goToMainDelayed and goToLoginDelayed post nothing afterwards.
            if (activity.mandatoryUpdate) {
                activity.exiting = true;
                activity.finish();
            } else {
                activity.resolveLoginState();
            }
        }
    }
}
