/*
 * Button listener for the map delete confirmation dialog: the left button starts a
 * DeleteCityCacheTask that reads this listener's activity and map, and the right button does
 * nothing.
 */
package com.telrodex.csmetro.singleticket;

import android.view.View;

import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.gateway.model.singleticket.MetroMap;

class MapDeleteListener implements NoticeDialog.OnButtonClickListener {
    final DownloadMapTilesActivity activity;
    final MetroMap map;
    MapDeleteListener(DownloadMapTilesActivity activity, MetroMap map) {
        this.activity = activity;
        this.map = map;
    }

    @Override
    public void onLeftButtonClicked(View v) {
        // A new thread keeps the file deletion off the UI thread; the task reports back through
        // the activity's handler.
        new Thread(new DeleteCityCacheTask(this)).start();
    }

    @Override
    public void onRightButtonClicked(View v) {
    }
}
