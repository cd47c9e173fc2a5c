/*
 * Runs on the UI thread with the found map and asks singleTicketHelper to confirm its tiles for
 * the map's width, height and cache key, with TicketDialogCallback handling the outcome.
 */
package com.telrodex.csmetro.home;

import com.telrodex.csmetro.gateway.model.singleticket.MetroMap;

class ShowTicketTask implements Runnable {
    final CacheTicketTask task;
    final MetroMap metroMap;

    ShowTicketTask(CacheTicketTask task, MetroMap metroMap) {
        this.task = task;
        this.metroMap = metroMap;
    }

    @Override
    public void run() {
        task.activity.singleTicketHelper.confirmMapTiles(task.activity, metroMap.getWidth(), metroMap.getHeight(), task.cacheKey,
                new TicketDialogCallback(this));
    }
}
