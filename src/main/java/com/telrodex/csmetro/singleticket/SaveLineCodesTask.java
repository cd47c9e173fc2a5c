/*
 * Replaces the stored line codes with the response's list through LitePal's DataSupport: the
 * existing rows are deleted, then the new list is saved. Unlike the station-code task, it reports
 * nothing when done.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.gateway.model.singleticket.GetLineCodeListRs;
import com.telrodex.csmetro.gateway.model.singleticket.LineCode;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Task for saving line codes to DB
 */
class SaveLineCodesTask implements Runnable {
    final LineCodeCacheCallback outerCallback;
    final GetLineCodeListRs response;

    SaveLineCodesTask(LineCodeCacheCallback callback, GetLineCodeListRs response) {
        this.outerCallback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        List<LineCode> lineCodeList = DataSupport.findAll(LineCode.class);
        // The delete depends only on findAll returning a list, so an empty list still calls
        // deleteAll, which then removes nothing.
        if (lineCodeList != null) {
            DataSupport.deleteAll(LineCode.class);
        }
        DataSupport.saveAll(response.getLineCodeList());
    }
}
