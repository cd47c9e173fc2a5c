/*
 * Replaces every stored MetroMap row with the given list through LitePal, calling deleteAll and
 * then saveAll, without looking at what was stored before.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.gateway.model.singleticket.MetroMap;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Task for save metro map to DB
 */
class SaveMetroMapsTask implements Runnable {
    final MetroMapListCallback outerCallback;
    /**
     * Raw list; MetroMapListCallback fills it with MetroMap objects.
     */
    final List metroMaps;

    SaveMetroMapsTask(MetroMapListCallback callback, List metroMaps) {
        this.outerCallback = callback;
        this.metroMaps = metroMaps;
    }
    @Override
    public void run() {
        DataSupport.deleteAll(MetroMap.class);
        DataSupport.saveAll(metroMaps);
    }
}
