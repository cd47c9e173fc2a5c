/*
 * Button listener for a confirmation dialog: the left button returns to HomeActivity with a fixed
 * action and closes DownloadMapTilesActivity, and the right button does nothing.
 */
package com.telrodex.csmetro.singleticket;

import android.content.Intent;
import android.view.View;

import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.home.HomeActivity;

/**
 * Listener for confirm dialog clicking event
 */
class GoHomeListener implements NoticeDialog.OnButtonClickListener {
    final DownloadMapTilesActivity activity;

    GoHomeListener(DownloadMapTilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftButtonClicked(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses a running HomeActivity: activities above it
        // are finished and the intent is delivered through onNewIntent instead of creating a new
        // instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction("com.telrodex.shankephone.ACTION_DEFAULT");
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onRightButtonClicked(View v) {
    }
}
