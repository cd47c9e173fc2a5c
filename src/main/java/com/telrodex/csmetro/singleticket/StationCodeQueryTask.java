/*
 * Loads every stored station into the loadedStations list of STSelectStaionActivity and posts
 * message 102. When the table is empty, it also asks the activity to request the station list from
 * the server.
 */
package com.telrodex.csmetro.singleticket;

import android.os.Message;

import com.telrodex.csmetro.gateway.model.singleticket.StationCode;

import java.util.List;

import org.litepal.crud.DataSupport;

class StationCodeQueryTask implements Runnable {

    final STSelectStaionActivity activity;

    StationCodeQueryTask(STSelectStaionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        synchronized (activity.loadedStations) {
            List<StationCode> stationList = DataSupport.findAll(StationCode.class);
            if (stationList != null && stationList.size() == 0) {
                // Even when the table is empty, the empty result is still copied and posted below,
                // so the activity is signalled in both cases.
                activity.requestStationCodeList();//本地没有站点数据时向服务器请求
            }
            // Replaces the contents rather than appending, so a repeated load does not duplicate
            // stations.
            activity.loadedStations.clear();
            activity.loadedStations.addAll(stationList);
            Message msg = activity.handler.obtainMessage();
            msg.what = 102;
            activity.handler.sendMessage(msg);
        }
    }
}
