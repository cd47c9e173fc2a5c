/*
 * Last step of the metadata caching chain. It replaces the stored station codes with the
 * response's list and tells the helper the data is saved. It then finishes caching through
 * SingleTicketHelper, using the manager, activity and callback of the StationCodeCacheCallback
 * that created it.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.gateway.model.singleticket.GetStationCodeListRs;
import com.telrodex.csmetro.gateway.model.singleticket.StationCode;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Task for saving station codes to DB
 */
class SaveStationCodesTask implements Runnable {
    final StationCodeCacheCallback outerCallback;
    final GetStationCodeListRs response;

    SaveStationCodesTask(StationCodeCacheCallback callback, GetStationCodeListRs response) {
        this.outerCallback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // As with line codes, the old rows are deleted whenever findAll returns a list, including
        // an empty one.
        List<StationCode> stationCodeList = DataSupport.findAll(StationCode.class);
        if (stationCodeList != null) {
            DataSupport.deleteAll(StationCode.class);
        }
        DataSupport.saveAll(response.getStationCodeList());

        // All metadata is saved
        outerCallback.manager.reportSaved();

        // finishCaching is called only after saveAll and reportSaved have returned, on the thread
        // that runs this task.
        SingleTicketHelper.finishCaching(outerCallback.manager, outerCallback.activity, outerCallback.callback);
    }
}
