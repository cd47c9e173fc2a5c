/*
 * Passes a cache status code, sub-status and city code to the helper's reportStatus, then sets
 * statusUpdated, which releases a CacheCompleteTask spinning on that flag.
 */
package com.telrodex.csmetro.singleticket;

/**
 * Change the status of the cache progress
 */
class CacheStatusTask implements Runnable {
    final SingleTicketHelper manager;
    final int statusCode;
    final int subStatus;
    final String cityCode;

    CacheStatusTask(SingleTicketHelper manager, int statusCode, int subStatus, String cityCode) {
        this.manager = manager;
        this.statusCode = statusCode;
        this.subStatus = subStatus;
        this.cityCode = cityCode;
    }

    @Override
    public void run() {
        manager.reportStatus(statusCode, subStatus, cityCode);
        // The flag is set only after reportStatus returns, so the completion callback always
        // follows the report.
        manager.statusUpdated = true;
    }
}
