/*
 * Finishes the cached-ticket chain after the tile step: on completion it reloads config, looks the
 * map up again by the same key, makes that key the app's city code and opens STHomeActivity with
 * the map and fixed service and choice extras; on failure it only reloads config.
 */
package com.telrodex.csmetro.home;

import android.content.Intent;

import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.model.singleticket.MetroMap;
import com.telrodex.csmetro.singleticket.STHomeActivity;
import com.telrodex.csmetro.singleticket.SingleTicketHelper;

class TicketDialogCallback implements SingleTicketHelper.CacheCallback {
    final ShowTicketTask task;

    TicketDialogCallback(ShowTicketTask task) {
        this.task = task;
    }

    @Override
    public void onCacheComplete() {
        task.task.activity.reloadMetroConfig();
        MetroMap data = task.task.activity.mapHelper.findMetroMap(task.task.cacheKey);

        BizApplication.getInstance().setCityCode(task.task.cacheKey);
        Intent it = new Intent(task.task.activity, STHomeActivity.class);
        it.putExtra("service_id", "100008");
        it.putExtra("choice_num", "001");
        it.putExtra("metro_map", data);
        task.task.activity.startActivity(it);
    }

    @Override
    public void onCacheFailed() {
        task.task.activity.reloadMetroConfig();
    }
}
