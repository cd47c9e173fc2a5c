/*
 * Replaces the stored stations with the list from the server and records the response's station
 * version under "version_station_code". It then asks the fragment's map controller to reload its
 * stations.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.csmetro.gateway.model.singleticket.GetStationCodeListRs;
import com.telrodex.csmetro.gateway.model.singleticket.StationCode;

import org.litepal.crud.DataSupport;

class StationCodeSaveTask implements Runnable {

    final StationCodeListCallback callback;
    final GetStationCodeListRs response;

    StationCodeSaveTask(StationCodeListCallback callback, GetStationCodeListRs response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        PreferenceUtil.putInt(callback.fragment.getActivity(), "version_station_code", response.getUpdateStationVersion());
        // Every stored station is deleted first, so stations missing from the response do not
        // survive the update.
        DataSupport.deleteAll(StationCode.class);//删除所有保存的站点
        DataSupport.saveAll(response.getStationCodeList());//保存全部站点
        // This runs only after saveAll, so the reload reads the newly saved stations.
        callback.fragment.mapController.reloadStations();

    }

}
