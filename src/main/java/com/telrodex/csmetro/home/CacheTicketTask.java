/*
 * Looks up the cached metro map for one city key, then posts NoTicketDataTask or ShowTicketTask to
 * the UI thread depending on whether a map was found; both follow-up tasks read the activity and
 * key held here.
 */
package com.telrodex.csmetro.home;

import com.telrodex.csmetro.gateway.model.singleticket.MetroMap;
import com.telrodex.framework.util.Logger;

class CacheTicketTask implements Runnable {
    final HomeActivity activity;
    final String cacheKey;

    CacheTicketTask(HomeActivity activity, String cacheKey) {
        this.activity = activity;
        this.cacheKey = cacheKey;
    }

    @Override
    public void run() {
        // findMetroMap runs on whatever thread runs this task; only the follow-up work is handed
        // to runOnUiThread.
        MetroMap cacheSingleTicketData = activity.mapHelper.findMetroMap(cacheKey);
        if (cacheSingleTicketData == null) {
            Logger.log("HomeActivity", "no matched data ");
            activity.runOnUiThread(new NoTicketDataTask(this));
        } else {
            Logger.log("HomeActivity", "cacheSingleTicketData = " + cacheSingleTicketData.getCityName());
            activity.runOnUiThread(new ShowTicketTask(this, cacheSingleTicketData));
        }
    }
}
