/*
 * Loads the stations of one line from the local database for STSelectStaionActivity, in orderIndex
 * order. It puts them into loadedStations and then posts message 102 to the activity's handler.
 * When actionType is 101, only stations whose isStartSationYn is "Y" are returned.
 */
package com.telrodex.csmetro.singleticket;

import android.os.Message;

import com.telrodex.csmetro.gateway.model.singleticket.StationCode;
import com.telrodex.framework.util.Logger;

import java.util.List;

import org.litepal.crud.DataSupport;

class StationByLineQueryTask implements Runnable {

    final STSelectStaionActivity activity;
    final String lineCode;

    StationByLineQueryTask(STSelectStaionActivity activity, String lineCode) {
        this.activity = activity;
        this.lineCode = lineCode;
    }

    @Override
    public void run() {
        synchronized (activity.loadedSearchResults) {
            List<StationCode> result;
            if (activity.actionType == 101) {//选择上车站
                //只查询可上车的站点
                result = DataSupport.where("lineCode = ? and isStartSationYn = ? ", lineCode,"Y").order("orderIndex asc").find(StationCode.class);
            } else {
                // Example: for any other actionType, every stored station whose lineCode matches
                // is returned, such as all stations of the line tapped in LineItemClickListener.
                result = DataSupport.where("lineCode = ?", lineCode).order("orderIndex asc").find(StationCode.class);
            }
            Logger.debug("STSelectCityActivity", "search Result = " + result.size());
            // Replaces the contents, so stations from a previously tapped line do not remain.
            activity.loadedStations.clear();
            activity.loadedStations.addAll(result);
            Message msg = activity.handler.obtainMessage();
            // StationCodeQueryTask sends the same message 102 after it fills loadedStations with
            // all stations.
            msg.what = 102;
            activity.handler.sendMessage(msg);
        }
    }
}
