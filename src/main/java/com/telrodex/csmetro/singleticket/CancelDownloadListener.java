/*
 * Button listener for the download progress dialog: the left button cancels the download of the
 * stored resource through DownloadResService, and the right button does nothing.
 */
package com.telrodex.csmetro.singleticket;

import android.view.View;

import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.download.DownloadResService;

/**
 * Listener for download progress dialog canceling
 */
class CancelDownloadListener implements NoticeDialog.OnButtonClickListener {
    final DownloadMapTilesActivity activity;
    final String resourceId;
    CancelDownloadListener(DownloadMapTilesActivity activity, String resourceId) {
        this.activity = activity;
        this.resourceId = resourceId;
    }

    @Override
    public void onLeftButtonClicked(View v) {
        // The resource id given at construction decides which download is cancelled.
        DownloadResService.cancelDownload(activity.getApplicationContext(), resourceId);
    }

    @Override
    public void onRightButtonClicked(View v) {
    }
}
