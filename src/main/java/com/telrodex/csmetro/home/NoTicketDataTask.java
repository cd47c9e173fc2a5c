/*
 * Runs on the UI thread when no cached map matched the key: reloads the metro config, then opens
 * map tile download.
 */
package com.telrodex.csmetro.home;

class NoTicketDataTask implements Runnable {
    final CacheTicketTask task;

    NoTicketDataTask(CacheTicketTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.reloadMetroConfig();
        task.activity.openDownloadMapTiles();
    }
}
