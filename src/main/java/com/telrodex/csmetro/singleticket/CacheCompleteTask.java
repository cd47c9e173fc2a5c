/*
 * Waits by spinning until SingleTicketHelper.statusUpdated is set by a CacheStatusTask, then
 * clears the flag, logs, and reports onCacheComplete to the callback if one was given. Because it
 * spins, it cannot run on the same single thread before the task that sets the flag.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.framework.util.Logger;

/**
 * Task for waiting for the notification of cache complete
 */
class CacheCompleteTask implements Runnable {
    final SingleTicketHelper manager;
    final SingleTicketHelper.CacheCallback callback;

    CacheCompleteTask(SingleTicketHelper manager, SingleTicketHelper.CacheCallback cb) {
        this.manager = manager;
        this.callback = cb;
    }

    @Override
    public void run() {
        while (!manager.statusUpdated);
        // Clearing the flag means each status report releases one wait, and a later wait spins
        // until the next report.
        manager.statusUpdated = false;
        Logger.debug("SingleTicketManager", "cache complete ");
        if (callback != null) {
            callback.onCacheComplete();
        }
    }
}
